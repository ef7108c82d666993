/*
 * Routes one kind of UI callback to the host activity; the kind is fixed by commandId at
 * construction. Most string cases build a nested map {player_id: host, command: {...}} and send it
 * with sendEvent under the "command" key. Selection cases update the host's selectedUnitId,
 * lastStatus, errorState and pendingState and post UI work with runOnUiThread. Integer cases
 * forward to the MapScene renderer when one exists. errorState and pendingState act as mutually
 * exclusive toggles that also set lastStatus, which later squad commands fall back on.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles a single commandId. What invoke's argument must be depends on that id, and
 * an argument of the wrong type fails with a ClassCastException.
 */
public final class CommandDispatcher implements UnaryFunction {
    public final NativeTvActivity activity;
    public final int commandId;

    public CommandDispatcher(final NativeTvActivity activity, final int commandId) {
        this.commandId = commandId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any id not listed below falls through to default, which treats the argument as a physics
        // snapshot.
        int command = commandId;
        NativeTvActivity host = this.activity;
        kotlin.Unit unit = Unit2.INSTANCE;

        switch (command) {
            case 13:
                final String squadId = (String)obj;
                final NativeTvCompanion companion = NativeTvActivity.Companion;
                // getClass() acts as a null check here: a null squad id throws
                // NullPointerException before any event is built.
                squadId.getClass();
                final Pair3[] array = new Pair3[2];
                // The payload sent is {player_id: host, command: {action: commander_command,
                // command: RECALL, squadId: <id>}}.
                final Pair3 pair = new Pair3("player_id", "host");
                final Pair3[] array2 = new Pair3[3];
                final Pair3 pair2 = new Pair3("action", "commander_command");
                array2[0] = pair2;
                final Pair3 pair3 = new Pair3("command", "RECALL");
                array2[1] = pair3;
                final Pair3 pair4 = new Pair3("squadId", squadId);
                array2[2] = pair4;
                array[0] = pair;
                final Map<Object, Object> of = MapUtilsKt.mapOf(array2);
                final Pair3 pair5 = new Pair3("command", of);
                array[1] = pair5;
                final Map<Object, Object> of2 = MapUtilsKt.mapOf(array);
                host.sendEvent("command", of2);
                return unit;
            case 12:
                String x_squadId = (String) obj;
                final NativeTvCompanion companion2 = NativeTvActivity.Companion;
                x_squadId.getClass();
                Pair3[] pairs3 = new Pair3[2];
                Pair3[] pairs2 = new Pair3[3];
                Pair3 playerPair = new Pair3("player_id", "host");
                pairs2[0] = new Pair3("action", "commander_command");
                // Same envelope as RECALL, with CLEAR_TARGETS as the command.
                pairs2[1] = new Pair3("command", "CLEAR_TARGETS");
                pairs2[2] = new Pair3("squadId", x_squadId);
                pairs3[0] = playerPair;
                Map commandMap = MapUtilsKt.mapOf(pairs2);
                pairs3[1] = new Pair3("command", commandMap);
                Map event = MapUtilsKt.mapOf(pairs3);
                host.sendEvent("command", event);
                return unit;
            case 0:
                WidgetStyle localCustomInfo = (WidgetStyle) obj;
                final NativeTvCompanion companion3 = NativeTvActivity.Companion;
                localCustomInfo.getClass();
                // A widget selection records both the squad (in lastStatus) and the unit, so a
                // later QUEUE_TARGET with nothing marked uses this squad.
                final String unitSquadId = localCustomInfo.squadId;
                host.lastStatus = unitSquadId;
                final String clickedUnitId = localCustomInfo.unitId;
                host.selectedUnitId = clickedUnitId;
                // The lookup takes the first unit in the current physics broadcast whose id equals
                // the clicked id; a missing broadcast, snapshot or unit list leaves match null.
                PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast)host.physicsState.getValue();
                PhysicsEngine.UnitSnapshot match = null;
                if (broadcast != null) {
                    PhysicsEngine.PhysicsSnapshot snapshot = broadcast.getData();
                    if (snapshot != null) {
                        Iterable iter = snapshot.getUnits();
                        if (iter != null) {
                            for (Object item : iter) {

                                if (Strings.areEqual(((PhysicsEngine.UnitSnapshot)item).getId(), clickedUnitId)) {
                                    match = (PhysicsEngine.UnitSnapshot)item;
                                    break;
                                }
                            }
                        }
                    }
                }
                String selectedId = localCustomInfo.unitId;
                String dna  = localCustomInfo.dnaSequence;
                String unitName = localCustomInfo.name;
                int teamIndex = localCustomInfo.teamIndex;
                // Unlike case 3, the runnable is posted even when no unit matched, using the
                // widget's own name, DNA and team index with a null snapshot.
                host.runOnUiThread(new UnitSelectRunnable(host, teamIndex, selectedId, unitName, dna, match));
                return unit;
            case 1:
                final String forceText = (String)obj;
                final NativeTvCompanion companion4 = NativeTvActivity.Companion;
                forceText.getClass();
                // runOnUiThread runs the update at once if already on the UI thread and queues it
                // otherwise.
                host.runOnUiThread(new NarrativeUpdater(host, forceText, 4));
                return unit;
            case 2:
                final String squadId2 = (String)obj;
                final NativeTvCompanion companion5 = NativeTvActivity.Companion;
                squadId2.getClass();
                // Falls back to the last selected squad when none is marked
                String activeSquadId = (String) host.errorState.getValue();
                // Example: with errorState null, lastStatus "S1" and target "U7", this sends
                // QUEUE_TARGET for squad S1 targeting U7; if both are null, nothing is sent.
                if (activeSquadId == null) {
                    activeSquadId = host.lastStatus;
                }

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
                    // In this case the argument is the target id, not a squad id.
                    array4[3] = new Pair3("targetId", squadId2);
                    array3[0] = pair6;
                    final Map<Object, Object> of3 = MapUtilsKt.mapOf(array4);
                    final Pair3 pair10 = new Pair3("command", of3);
                    array3[1] = pair10;
                    final Map<Object, Object> of4 = MapUtilsKt.mapOf(array3);
                    host.sendEvent("command", of4);
                }
                return unit;
            case 3:
                final String unitId = (String)obj;
                final NativeTvCompanion companion6 = NativeTvActivity.Companion;
                unitId.getClass();
                // selectedUnitId is stored even when the id is absent from the current snapshot.
                host.selectedUnitId = unitId;

                PhysicsStateBroadcast bc = (PhysicsStateBroadcast)host.physicsState.getValue();
                PhysicsEngine.UnitSnapshot found = null;
                if (bc != null) {
                    PhysicsEngine.PhysicsSnapshot snap = bc.getData();
                    if (snap != null) {
                        Iterable units = snap.getUnits();
                        if (units != null) {
                            Iterator iter2 = units.iterator();
                            while (iter2.hasNext()) {
                                Object cur = iter2.next();
                                if (Strings.areEqual(((PhysicsEngine.UnitSnapshot)cur).getId(), unitId)) {
                                    found = (PhysicsEngine.UnitSnapshot)cur;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Only a unit found in the snapshot is shown, and its name, DNA and team come from
                // the snapshot rather than from the caller.
                if (found != null) {
                    String v_name = found.getName();
                    String v_dna = found.getDnaSequence();
                    int v_teamIndex = found.getTeamIndex();

                    host.runOnUiThread(new UnitSelectRunnable(host, v_teamIndex, unitId, v_name, v_dna, found));
                }

                return unit;
            case 4:
                // The unboxing cast throws ClassCastException for a non-Integer argument and
                // NullPointerException for null; the value is dropped while the renderer is null.
                final int scaleFactor = (int)obj;
                final MapScene renderer = this.activity.renderer;
                if (renderer != null) {
                    renderer.setMode(scaleFactor);
                }
                return unit;
            case 6:
                final String unitId2 = (String)obj;
                final NativeTvCompanion companion7 = NativeTvActivity.Companion;
                unitId2.getClass();
                final Pair3[] array5 = new Pair3[2];
                final Pair3 pair11 = new Pair3("player_id", "host");
                final Pair3[] array6 = new Pair3[2];
                final Pair3 pair12 = new Pair3("action", "toggle_deploy");
                array6[0] = pair12;
                // Deploy toggling sends a one-element unitIds list that holds the given id.
                final List<String> squad2 = ListFactory.of(unitId2);
                final Pair3 pair13 = new Pair3("unitIds", squad2);
                array6[1] = pair13;
                array5[0] = pair11;
                final Map<Object, Object> of5 = MapUtilsKt.mapOf(array6);
                final Pair3 pair14 = new Pair3("command", of5);
                array5[1] = pair14;
                final Map<Object, Object> of6 = MapUtilsKt.mapOf(array5);
                host.sendEvent("command", of6);
                // The UI follow-up is posted only after the event has been handed to sendEvent.
                host.runOnUiThread(new UiActionRunnable(host, 9));
                return unit;
            case 5:
                final String targetId = (String)obj;
                final NativeTvCompanion companion8 = NativeTvActivity.Companion;
                targetId.getClass();
                final Pair3[] array7 = new Pair3[2];
                final Pair3 pair15 = new Pair3("player_id", "host");
                final Pair3[] array8 = new Pair3[4];
                final Pair3 pair16 = new Pair3("action", "commander_command");
                array8[0] = pair16;
                final Pair3 pair17 = new Pair3("command", "FOCUS_FIRE");
                array8[1] = pair17;
                final Pair3 pair18 = new Pair3("targetId", targetId);
                array8[2] = pair18;
                final EventBuffer pendingEvents = host.pendingEvents;
                pendingEvents.getClass();
                // The unit ids for FOCUS_FIRE come from host.pendingEvents, converted by
                // StreamUtils.toSlot; its items list is placed in the payload as is.
                final FastArrayList slot = StreamUtils.toSlot(pendingEvents);


                final Pair3 unitIds = new Pair3("unitIds", slot.items);
                array8[3] = unitIds;
                array7[0] = pair15;
                final Map<Object, Object> of7 = MapUtilsKt.mapOf(array8);
                final Pair3 pair19 = new Pair3("command", of7);
                array7[1] = pair19;
                final Map<Object, Object> of8 = MapUtilsKt.mapOf(array7);
                host.sendEvent("command", of8);
                host.runOnUiThread(new UiActionRunnable(host, 11));
                return unit;
            case 11:
                String x_errStatus = (String)obj;
                final NativeTvCompanion companion9 = NativeTvActivity.Companion;
                x_errStatus.getClass();
                StateHolder localErrorStatus = host.errorState;
                // The same status a second time clears errorState, and a different one replaces
                // it. pendingState is cleared either way, so at most one of the two stays set.
                // Example: errorState "A" and input "A" give errorState null, pendingState null
                // and lastStatus "A".
                localErrorStatus.setValue(Strings.areEqual(localErrorStatus.getValue(), x_errStatus) ? null : x_errStatus);
                host.pendingState.setValue(null);
                // lastStatus takes the input even when the toggle has just cleared it, so later
                // fallbacks still find this squad.
                host.lastStatus = x_errStatus;

                host.runOnUiThread(new UiActionRunnable(host, 10));
                return unit;
            case 10:
                String type = (String)obj;
                final NativeTvCompanion companion10 = NativeTvActivity.Companion;
                type.getClass();
                StateHolder localPendingStatus = host.pendingState;
                // Mirror of case 11, with the roles of pendingState and errorState swapped.
                localPendingStatus.setValue(Strings.areEqual(localPendingStatus.getValue(), type) ? null : type);
                host.errorState.setValue(null);
                host.lastStatus = type;

                host.runOnUiThread(new UiActionRunnable(host, 12));
                return unit;
            case 9:
                int factor = (int)obj;
                MapScene a6 = host.renderer;
                if (a6 != null) {
                    // The step amount is forwarded unchanged, and it is ignored while no renderer
                    // exists.
                    a6.stepSelectionKey(factor);
                }
                return unit;
            case 8:
                int focus = (int)obj;
                MapScene a5 = host.renderer;
                if (a5 != null) {
                    a5.stepFocusKey(focus);
                }
                return unit;
            case 7:
                final String unitId3 = (String)obj;
                final NativeTvCompanion companion11 = NativeTvActivity.Companion;
                unitId3.getClass();
                final MapScene renderer2 = this.activity.renderer;
                if (renderer2 != null) {
                    // The unit is selected in whatever alternateMode the renderer currently holds.
                    renderer2.selectUnit(renderer2.alternateMode, unitId3);
                }
                return unit;
            case 14:
                final String squadId3 = (String)obj;
                final NativeTvCompanion companion12 = NativeTvActivity.Companion;
                squadId3.getClass();
                final Pair3[] array9 = new Pair3[2];
                final Pair3 pair20 = new Pair3("player_id", "host");
                final Pair3[] array10 = new Pair3[3];
                final Pair3 pair21 = new Pair3("action", "commander_command");
                array10[0] = pair21;
                // TRIGGER_SKILL uses the same envelope as RECALL.
                final Pair3 pair22 = new Pair3("command", "TRIGGER_SKILL");
                array10[1] = pair22;
                final Pair3 pair23 = new Pair3("squadId", squadId3);
                array10[2] = pair23;
                array9[0] = pair20;
                final Map<Object, Object> of9 = MapUtilsKt.mapOf(array10);
                final Pair3 pair24 = new Pair3("command", of9);
                array9[1] = pair24;
                final Map<Object, Object> of10 = MapUtilsKt.mapOf(array9);
                host.sendEvent("command", of10);
                return unit;
            default:
                final PhysicsEngine.PhysicsSnapshot state = (PhysicsEngine.PhysicsSnapshot)obj;
                final MapScene renderer3 = this.activity.renderer;
                // The snapshot is stored through pendingSnapshot.set only when a renderer exists
                // and has not been released; otherwise it is dropped.
                if (renderer3 != null && !renderer3.released) {
                    state.getClass();
                    renderer3.pendingSnapshot.set(state);
                }
                return unit;
        }
    }
}
