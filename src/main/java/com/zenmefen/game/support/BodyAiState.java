/*
 * Holds the changing AI state of one unit. This covers its action state, squad, target and guard
 * hexes, cover position, fire cooldown, patrol route and position, progress along its path,
 * stance, and focus and kill targets. Most fields are public and are written directly, and some
 * also have getters and setters. equals, hashCode and toString use every field except objective.
 * thinkJitter is drawn once for each instance, so it also takes part in equality.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

public final class BodyAiState {
    public MoveMode stance = MoveMode.NONE;
    public final String squadId;
    public int manualOverrideTicks = 0;
    public double fireCooldown = 0.0;
    public Long lastTargetHex = null;
    public String focusTargetId = null;
    public int nextPathIndex = 0;
    public Long guardHex = null;
    public ActionState state;
    /**
     * Set at construction to a GameRandom.DEFAULT draw times 0.2. It is final and never changes
     * after that.
     */
    public final double thinkJitter = GameRandom.DEFAULT.nextDouble() * 0.2;
    public Long targetHex = null;
    public List<Vec3> activePath = null;
    public Vec3 coverPos = null;
    public int patrolIndex = 0;
    public String squadKillTargetId = null;
    public ArrayList patrolHexes = null;
    public long lastPathReqTick = 0L;
    // The id of the objective the unit works on, null for none.
    public String objective = null;

    /**
     * n is a mask of default arguments. Bit 1 replaces initialState with IDLE, bit 2 sets the
     * squad id to null, and bit 4 sets the target hex to null. For example, n = 5 gives IDLE, the
     * passed squad id and a null target.
     */
    public BodyAiState(ActionState initialState, String string, Long l, int n) {
        if ((n & 1) != 0) {
            initialState = ActionState.IDLE;
        }
        String squad = (n & 2) != 0 ? null : string;
        Long target = (n & 4) != 0 ? null : l;
        // initialState must be non-null after the defaults are applied, or getClass throws
        // NullPointerException.
        initialState.getClass();
        this.stance.getClass();
        this.state = initialState;
        this.squadId = squad;
        this.targetHex = target;
    }

    // The waypoints of the active path still ahead of the unit.
    public final int getQueuedOrders() {
        List<Vec3> path = this.activePath;
        // Example: a 5-point path with nextPathIndex 2 gives 3. An index past the end is clamped
        // to 0 instead of going negative, and a null path gives 0.
        return path == null ? 0 : Math.max(0, path.size() - this.nextPathIndex);
    }

    public final void clearSquadKillTarget() {
        this.squadKillTargetId = null;
    }

    public final int getManualOverrideTicks() {
        return this.manualOverrideTicks;
    }

    public final List getPatrolHexes() {
        return this.patrolHexes;
    }

    public final int getPatrolIndex() {
        return this.patrolIndex;
    }

    public final String getSquadKillTargetId() {
        return this.squadKillTargetId;
    }

    public final ActionState getState() {
        return this.state;
    }

    public final Long getTargetHex() {
        return this.targetHex;
    }

    public final void setFireCooldown(double d) {
        this.fireCooldown = d;
    }

    public final void setGuardHex(Long l) {
        this.guardHex = l;
    }

    public final void setManualOverrideTicks(int n) {
        this.manualOverrideTicks = n;
    }

    public final void setPatrolHexes(ArrayList arrayList) {
        this.patrolHexes = arrayList;
    }

    public final void setState(ActionState newState) {
        // Keeps the same non-null rule for state that the constructor enforces.
        newState.getClass();
        this.state = newState;
    }

    public final void setTargetHex(Long l) {
        this.targetHex = l;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BodyAiState)) {
            return false;
        }
        BodyAiState bs = (BodyAiState)object;
        // Enum fields are compared by identity. Doubles are compared with Double.compare, so NaN
        // equals NaN and 0.0 differs from -0.0.
        if (this.state != bs.state) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.squadId, bs.squadId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.targetHex, bs.targetHex)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.coverPos, bs.coverPos)) {
            return false;
        }
        if (Double.compare(this.fireCooldown, bs.fireCooldown) != 0) {
            return false;
        }
        if (Double.compare(this.thinkJitter, bs.thinkJitter) != 0) {
            return false;
        }
        if (this.manualOverrideTicks != bs.manualOverrideTicks) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.patrolHexes, bs.patrolHexes)) {
            return false;
        }
        if (this.patrolIndex != bs.patrolIndex) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.focusTargetId, bs.focusTargetId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.squadKillTargetId, bs.squadKillTargetId)) {
            return false;
        }
        if (this.lastPathReqTick != bs.lastPathReqTick) {
            return false;
        }
        if (this.stance != bs.stance) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.guardHex, bs.guardHex)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.activePath, bs.activePath)) {
            return false;
        }
        if (this.nextPathIndex != bs.nextPathIndex) {
            return false;
        }
        return ObjectEquality.areEqual(this.lastTargetHex, bs.lastTargetHex);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step, with null
        // fields adding 0. state is hashed without a null check.
        int n = this.state.hashCode() * 31;
        String squadId = this.squadId;
        int n2 = (n + (squadId == null ? 0 : squadId.hashCode())) * 31;
        Long targetHex = this.targetHex;
        int n3 = (n2 + (targetHex == null ? 0 : targetHex.hashCode())) * 31;
        Vec3 coverPos = this.coverPos;
        int n4 = HashSteps.mixDouble(HashSteps.mixDouble((n3 + (coverPos == null ? 0 : coverPos.hashCode())) * 31, 31, this.fireCooldown), 31, this.thinkJitter);
        int n5 = IntHash.mixInt(this.manualOverrideTicks, n4, 31);
        ArrayList patrolHexes = this.patrolHexes;
        int n6 = (n5 + (patrolHexes == null ? 0 : patrolHexes.hashCode())) * 31;
        int n7 = IntHash.mixInt(this.patrolIndex, n6, 31);
        String focusTargetId = this.focusTargetId;
        // focusHold is always false
        int n8 = HashSteps.mixBoolean((n7 + (focusTargetId == null ? 0 : focusTargetId.hashCode())) * 31, 31, false);
        String squadKillTargetId = this.squadKillTargetId;
        int n9 = LongHash.mixLong((n8 + (squadKillTargetId == null ? 0 : squadKillTargetId.hashCode())) * 31, 31, this.lastPathReqTick);
        int n10 = (this.stance.hashCode() + n9) * 31;
        Long guardHex = this.guardHex;
        int n11 = (n10 + (guardHex == null ? 0 : guardHex.hashCode())) * 31;
        List activePath = this.activePath;
        int n12 = (n11 + (activePath == null ? 0 : activePath.hashCode())) * 31;
        int n13 = IntHash.mixInt(this.nextPathIndex, n12, 31);
        Long lastTargetHex = this.lastTargetHex;
        return n13 + (lastTargetHex != null ? lastTargetHex.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields appear in the same order as in equals, and objective is not printed.
        return "BodyAIState(state=" + (Object)((Object)this.state) + ", squadId=" + this.squadId + ", targetHex=" + this.targetHex + ", coverPos=" + this.coverPos + ", fireCooldown=" + this.fireCooldown + ", thinkJitter=" + this.thinkJitter + ", manualOverrideTicks=" + this.manualOverrideTicks + ", patrolHexes=" + this.patrolHexes + ", patrolIndex=" + this.patrolIndex + ", focusTargetId=" + this.focusTargetId + ", focusHold=false, squadKillTargetId=" + this.squadKillTargetId + ", lastPathReqTick=" + this.lastPathReqTick + ", stance=" + (Object)this.stance + ", guardHex=" + this.guardHex + ", activePath=" + this.activePath + ", nextPathIndex=" + this.nextPathIndex + ", lastTargetHex=" + this.lastTargetHex + ")";
    }
}
