package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;

import java.util.Map;

/** A target marked on the map is queued for the marked squad, or else for the last picked one. */
public final class QueueTargetAction implements UnaryFunction {
    public final NativeTvActivity activity;

    public QueueTargetAction(final NativeTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        NativeTvActivity host = this.activity;
        kotlin.Unit unit = Unit2.INSTANCE;

        final String squadId2 = (String)obj;
        final NativeTvActivity.Companion companion5 = NativeTvActivity.Companion;
        squadId2.getClass();
        // Falls back to the last selected squad when none is marked
        String activeSquadId = (String) host.errorState.getValue();
        if (activeSquadId == null) {
            activeSquadId = host.lastStatus;
        }

        // With neither a marked squad nor a last one, nothing is sent. Here obj is the
        // target id, not a squad.
        if (activeSquadId != null) {
            final Pair3[] array3 = new Pair3[2];
            final Pair3 pair6 = new Pair3("player_id", "host");
            final Pair3[] array4 = new Pair3[4];
            final Pair3 pair7 = new Pair3("action", "commander_command");
            array4[0] = pair7;
            final Pair3 pair8 = new Pair3("command", "QUEUE_TARGET");
            array4[1] = pair8;
            final Pair3 pair9 = new Pair3("squadId", activeSquadId);
            array4[2] = pair9;
            array4[3] = new Pair3("targetId", squadId2);
            array3[0] = pair6;
            final Map<Object, Object> of3 = MapUtilsKt.mapOf(array4);
            final Pair3 pair10 = new Pair3("command", of3);
            array3[1] = pair10;
            final Map of4 = MapUtilsKt.mapOf(array3);
            host.sendEvent("command", of4);
        }
        return unit;
    }
}
