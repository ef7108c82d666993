/*
 * Records a drone's squad choice both in memory and on disk. It copies the map held in the compose
 * state, sets the drone's id to a new SquadAssignment and publishes the copy. It then rebuilds the
 * whole map as nested plain maps and writes it under one preferences key as a single JSON string.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.KineticDataEngine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Squad chip click on the quick-deploy card: puts the drone in the squad and saves every
 * assignment to "drone_squads" as the JSON object the card reads back (drone id to squadId and
 * color).
 */
public final class SquadAssignAction implements ClickAction {
    public final String squadId;
    public final KineticDataEngine.Drone drone;
    public final int color;
    public final SharedPreferences preferences;
    public final MutableState assignments;

    public SquadAssignAction(String squadId, KineticDataEngine.Drone drone, int color, SharedPreferences preferences, MutableState assignments) {
        this.squadId = squadId;
        this.drone = drone;
        this.color = color;
        this.preferences = preferences;
        this.assignments = assignments;
    }

    @Override
    public Object invoke() {
        // A fresh copy is set back instead of changing the map in place, so the state sees a new
        // value; in a LinkedHashMap a drone that is already present keeps its position while its
        // entry is replaced.
        LinkedHashMap updated = new LinkedHashMap((Map) assignments.getValue());
        updated.put(drone.getId(), new SquadAssignment(squadId, color));
        assignments.setValue(updated);
        // Each assignment becomes a map with squadId and color, so the codec writes plain JSON
        // fields; apply() saves the preferences without blocking the caller.
        LinkedHashMap stored = new LinkedHashMap();
        for (Object item : updated.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            SquadAssignment assignment = (SquadAssignment) entry.getValue();
            LinkedHashMap fields = new LinkedHashMap();
            fields.put("squadId", assignment.squadId);
            fields.put("color", assignment.color);
            stored.put(entry.getKey(), fields);
        }
        preferences.edit().putString("drone_squads", new JsonCodec().encode(stored)).apply();
        return kotlin.Unit.INSTANCE;
    }
}
