package com.zenmefen.game.support;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The combat record of a match: hits and damage of the current battle, when they were last
 * resolved, whether they changed since, and the friendly-fire rule, which the physics world applies.
 */
public final class CombatLog {
    private final MatchState match;
    public final List<Object> hitEvents = new CopyOnWriteArrayList<>();
    public final List<Object> damageLog = new CopyOnWriteArrayList<>();
    public long lastResolveMs;
    public boolean dirty;

    public CombatLog(MatchState match) {
        this.match = match;
    }

    public boolean getFriendlyFire() {
        return match.physicsWorld.friendlyFire;
    }

    public void setFriendlyFire(boolean enabled) {
        match.physicsWorld.friendlyFire = enabled;
    }
}
