/*
 * Mutable per-player record with name, label, owner, resources, units, a queue, timing values and
 * several flags. The class has getters for some fields and setters for others. The constructor
 * null-checks name and label and gives every field a starting value: resources is a Map built by
 * b93.T from r04 pairs, queue and attributes are empty, and the flags are false except visible and
 * active.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.b93;
import com.zenmefen.game.support.jg1;
import com.zenmefen.game.support.r04;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BuffState {
    public final String name;
    public String label;
    public boolean visible;
    public Long ownerId;
    public int tier;
    public final Map resources;
    public int health;
    public boolean selected;
    public boolean hovered;
    public boolean locked;
    public int level;
    public List<com.zenmefen.game.KineticDataEngine.Drone> units;
    public boolean dirty;
    /**
     * Final, so callers can change its contents but can't replace the list.
     */
    public final List queue;
    public int color;
    public long startTime;
    public long endTime;
    public final Map attributes;
    // A joined player starts active.
    public boolean active = true;

    public BuffState(String name, String label) {
        // A null name or label throws NullPointerException here, before any field is set.
        name.getClass();
        label.getClass();
        this.name = name;
        this.label = label;
        this.visible = true;
        this.ownerId = null;
        this.tier = 0;
        Double valueOf = Double.valueOf(200.0d);
        Double valueOf2 = Double.valueOf(0.0d);
        // Starting amounts are material 200, gold 50 and currency 100, with two more entries at 0
        // including technology. All values are Doubles.
        this.resources = b93.T(new r04("material", valueOf), new r04("gold", Double.valueOf(50.0d)), new r04("currency", Double.valueOf(100.0d)), new r04("", valueOf2), new r04("technology", valueOf2));
        this.health = 0;
        b93.T(new r04("infantry", null), new r04("", null), new r04("tank", null), new r04("missile", null));
        this.selected = false;
        this.hovered = false;
        this.locked = false;
        this.level = 0;
        // Starts as the static jg1.k, so every new record refers to the same object until units is
        // reassigned.
        this.units = jg1.k;
        new LinkedHashMap();
        this.dirty = false;
        this.queue = new ArrayList();
        this.color = -16711800;
        // startTime and endTime start at 0, and only endTime has a getter.
        this.startTime = 0L;
        this.endTime = 0L;
        b93.T(new r04("tier", 1), new r04("active", Boolean.FALSE));
        this.attributes = new LinkedHashMap();
    }

    public final List<com.zenmefen.game.KineticDataEngine.Drone> getUnits() {
        return this.units;
    }

    public final String getName() {
        return this.name;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this record.
     */
    public final Map getResources() {
        return this.resources;
    }

    public final List getQueue() {
        return this.queue;
    }

    public final Long getOwnerId() {
        return this.ownerId;
    }

    public final int getHealth() {
        return this.health;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final void setColor(int color) {
        this.color = color;
    }
}
