/*
 * Click handlers for several screens packed into one class, where caseIndex chooses the action and
 * the four untyped args are cast to whatever that case expects. Each constructor fixes caseIndex
 * and fills arg0 to arg3, but the two generic constructors map their parameters to different
 * slots. A caller must therefore pick the constructor that puts each object where its case reads
 * it. The actions update Compose state, launch coroutine jobs, send command maps through a
 * CommandSender or call helpers of other screens.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class UiActionLambda implements ClickAction {
    public final int caseIndex;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Fixes caseIndex 0 for a two-press confirm: scope goes in arg0, the armed flag in arg1, the
     * view model in arg2 and the linked flag in arg3.
     */
    public UiActionLambda(JobScope scope, MutableState managedState, ChampionSetupViewModel scoreboardViewModel, MutableState linkedState) {
        this.caseIndex = 0;
        this.arg0 = scope;
        this.arg1 = managedState;
        this.arg2 = scoreboardViewModel;
        this.arg3 = linkedState;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        kotlin.Unit unit = Unit2.INSTANCE;
        Object arg3 = this.arg3;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg0 = this.arg0;
        switch (i) {
            case 0:
                JobScope scope = (JobScope) arg0;
                MutableState armedState = (MutableState) arg1;
                ChampionSetupViewModel scoreboardViewModel = (ChampionSetupViewModel) arg2;
                MutableState linkedState = (MutableState) arg3;
                // The first press only arms. A press while armed launches ScoreboardActionJob and
                // clears both flags, so the next press starts the cycle again.
                if (((Boolean) armedState.getValue()).booleanValue()) {
                    AtomicFieldUpdaterBase.launch(scope, null, null, new ScoreboardActionJob(scoreboardViewModel, null, 2), 3);
                    Boolean bool = Boolean.FALSE;
                    linkedState.setValue(bool);
                    armedState.setValue(bool);
                } else {
                    armedState.setValue(Boolean.TRUE);
                }
                return unit;
            case 2:
                // Sends a batch made of the drones whose cooldown has ended and whose combined
                // cost fits within the available raw materials.
                ArrayList droneIds = (ArrayList) arg1;
                ChampionSetupViewModel batchViewModel = (ChampionSetupViewModel) arg2;
                AssignmentMap assignmentMap = batchViewModel.pendingList;
                JobScope batchScope = (JobScope) arg0;
                ArrayList drones = (ArrayList) arg3;
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList readyIds = new ArrayList();
                int rawMaterials = 0;
                for (String droneId : (ArrayList<String>) droneIds) {
                    Long stamp = (Long) assignmentMap.get(droneId);
                    // pendingList maps a drone id to the time it becomes ready, and an id with no
                    // entry counts as 0 and is always ready. Example: with now at 50,000 and a
                    // stamp of 55,000 the difference is -5,000, so that drone is skipped.
                    if (currentTimeMillis - (stamp != null ? stamp.longValue() : 0L) >= 0) {
                        Iterator droneIterator = drones.iterator();
                        Object drone;
                        // Linear search for the drone with this id. If none matches, drone stays
                        // null and the getClass call below throws NullPointerException.
                        while (true) {
                            if (!droneIterator.hasNext()) {
                                drone = null;
                                break;
                            }
                            drone = droneIterator.next();
                            if (ObjectEquality.areEqual(((KineticDataEngine.Drone) drone).getId(), droneId)) {
                                break;
                            }
                        }
                        drone.getClass();
                        int costOf = BattleHudKt.unitWeight(DroneExtensionsKt.getProceduralType((KineticDataEngine.Drone) drone));
                        int available = batchViewModel.getRawMaterials2();
                        // Costs are taken greedily in list order. With 10 available and costs 4, 7
                        // and 5, the first drone is taken (total 4), the second is skipped (11 >
                        // 10) and the third is taken (total 9).
                        int total = costOf + rawMaterials;
                        if (available >= total) {
                            readyIds.add(droneId);
                            rawMaterials = total;
                        }
                    }
                }
                if (!readyIds.isEmpty()) {
                    for (String readyId : (ArrayList<String>) readyIds) {
                        // Each drone sent gets a ready time 10,000 ms from now, which the cooldown
                        // check above applies on later presses.
                        assignmentMap.put(readyId, currentTimeMillis + 10000);
                    }
                    // Deducts the summed cost, clamped so the stored value never drops below zero.
                    int remaining = batchViewModel.getRawMaterials2() - rawMaterials;
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    batchViewModel.rawMaterials.setValue(remaining);
                    // The job is launched only after the cooldowns and materials are updated, and
                    // only when at least one drone qualified.
                    AtomicFieldUpdaterBase.launch(batchScope, null, null, new DroneBatchJob(batchViewModel, readyIds, null, 1), 3);
                }
                return unit;
            case 3:
                TwoArgCallback onValues = (TwoArgCallback) arg0;
                ClickAction onDone = (ClickAction) arg2;
                State toggleState = (State) arg1;
                State sliderState = (State) arg3;
                // The slider's float is truncated toward zero, so 3.9 becomes 3. onDone runs only
                // after onValues returns.
                onValues.invoke((Boolean) toggleState.getValue(), Integer.valueOf((int) ((Number) sliderState.getValue()).floatValue()));
                onDone.invoke();
                return unit;
            case 4:
                Context context = (Context) arg0;
                String skinName = (String) arg2;
                MutableState counterState = (MutableState) arg1;
                MutableState selectionState = (MutableState) arg3;
                List shapeNames = HudSkins.shapeNames;
                context.getClass();
                HudSkins.grantSkin(context, skinName);
                // The counter is incremented rather than set, so every grant stores a new value
                // that observers see as a change.
                counterState.setValue(Integer.valueOf(((Number) counterState.getValue()).intValue() + 1));
                selectionState.setValue(null);
                return unit;
            case 5:
                Set squadMembers = (Set) arg0;
                CommandSender sendCommand = (CommandSender) arg3;
                String squadId = (String) arg2;
                MutableState selectedUnits = (MutableState) arg1;
                // When nothing is selected, or the selection already equals this squad, the press
                // selects the squad's members, unless the squad is empty. Otherwise the current
                // selection is sent as an assign_squad command for squadId and is left unchanged.
                if (((Collection) selectedUnits.getValue()).isEmpty() || ObjectEquality.areEqual((Set) selectedUnits.getValue(), squadMembers)) {
                    if (!squadMembers.isEmpty()) {
                        selectedUnits.setValue(squadMembers);
                    }
                    return unit;
                }
                sendCommand.invoke(MapUtilsKt.mapOf(new Pair3("action", "assign_squad"), new Pair3("squadId", squadId), new Pair3("unitIds", CollectionUtils.toList((Iterable) selectedUnits.getValue()))));
                return unit;
            case 6:
                PhysicsStateBroadcast worldStateSnapshot = (PhysicsStateBroadcast) arg0;
                String stationId = (String) arg2;
                MutableState offsetXState = (MutableState) arg1;
                MutableState offsetYState = (MutableState) arg3;
                Pair3 stationPosition = SettingsRegistry.findStationPosition(worldStateSnapshot, stationId);
                // When the station is not found in the snapshot nothing happens. Otherwise its x
                // and y go to applyScaledOffset together with both offset states.
                if (stationPosition != null) {
                    SettingsRegistry.applyScaledOffset(offsetXState, offsetYState, ((Number) stationPosition.first).floatValue(), ((Number) stationPosition.second).floatValue());
                }
                return unit;
            case 7:
                CommandSender patrolSender = (CommandSender) arg0;
                ActionQueue actionQueue = (ActionQueue) arg2;
                MutableState patrolUnits = (MutableState) arg1;
                MutableState patrolTarget = (MutableState) arg3;
                Pair3 actionPair = new Pair3("action", "commander_command");
                Pair3 commandPair = new Pair3("command", "PATROL");
                // Queued hex ids are sent as decimal strings, and 10 is the fallback capacity when
                // the queue's size is not known.
                ArrayList patrolHexes = new ArrayList(CollectionSizesKt.collectionSizeOrDefault(actionQueue, 10));
                DroneIterator hexIterator = (DroneIterator) actionQueue.listIterator();
                while (hexIterator.hasNext()) {
                    patrolHexes.add(String.valueOf(((Number) hexIterator.next()).longValue()));
                }
                patrolSender.invoke(MapUtilsKt.mapOf(actionPair, commandPair, new Pair3("patrolHexes", patrolHexes), new Pair3("unitIds", CollectionUtils.toList((Iterable) patrolUnits.getValue()))));
                // After sending, the patrol units, the target and the queued hexes are all reset,
                // so the next patrol starts empty.
                patrolUnits.setValue(NoCommand.INSTANCE);
                patrolTarget.setValue(null);
                actionQueue.clear();
                return unit;
            case 8:
                RosterActivity rosterActivity = (RosterActivity) arg0;
                Bitmap bitmap = (Bitmap) arg2;
                State patternState = (State) arg1;
                State staticState = (State) arg3;
                KineticDataEngine.Drone appliedDrone = rosterActivity.selectedDrone;
                if (appliedDrone != null) {
                    String camo;
                    // The camo name is the pattern alone, the pattern joined with "_static",
                    // "static" alone, or null when neither a pattern nor static is set.
                    if (((String) patternState.getValue()) == null) {
                        camo = ((Boolean) staticState.getValue()).booleanValue() ? "static" : null;
                    } else if (((Boolean) staticState.getValue()).booleanValue()) {
                        camo = ErrorLog.join((String) patternState.getValue(), "_static");
                    } else {
                        camo = (String) patternState.getValue();
                    }
                    DroneAudio audio = rosterActivity.motionSession;
                    if (audio != null) {
                        DroneAudio.playBuffer(audio, audio.renderBeep(false));
                    }
                    // The preview bitmap is cleared in finally, so it is dropped even when
                    // applyCamo throws.
                    try {
                        CamoManager.applyCamo(rosterActivity, appliedDrone, bitmap, camo, new DroneRosterAction(2, appliedDrone, rosterActivity));
                    } finally {
                        rosterActivity.setPreviewBitmap(null);
                    }
                    // editingExisting decides whether the drone replaces its stored entry or is
                    // saved as a new one.
                    if (rosterActivity.getViewModel().editingExisting) {
                        rosterActivity.getViewModel().replaceDrone(appliedDrone);
                    } else {
                        rosterActivity.getViewModel().saveDrone(appliedDrone);
                    }
                }
                // This runs whether or not a drone is selected, so the secondary bitmap is always
                // cleared.
                rosterActivity.secondaryBitmap.setValue(null);
                return unit;
            default:
                // Index 1 and every index above 8 end up here.
                SettingsScreens.checkCode((Disposable) arg0, (ClickAction) arg2, (MutableState) arg1, (MutableState) arg3);
                return unit;
        }
    }

    /**
     * Slot mapping: target goes to arg0, payload to arg2, managedState to arg1 and otherState to
     * arg3. Cases 3 to 8 and the default cast these slots, so the arguments must match the chosen
     * case.
     */
    public UiActionLambda(Object target, Object payload, MutableState managedState, MutableState otherState, int i) {
        this.caseIndex = i;
        this.arg0 = target;
        this.arg2 = payload;
        this.arg1 = managedState;
        this.arg3 = otherState;
    }

    /**
     * Unlike the constructor above, the second parameter goes to arg3 and the MutableState to
     * arg1.
     */
    public UiActionLambda(Object target, Object extra, Object payload, MutableState managedState, int i) {
        this.caseIndex = i;
        this.arg0 = target;
        this.arg3 = extra;
        this.arg2 = payload;
        this.arg1 = managedState;
    }

    /**
     * Fixes caseIndex 2 for the drone batch action.
     */
    public UiActionLambda(ArrayList droneIds, ChampionSetupViewModel scoreboardViewModel, JobScope scope, ArrayList drones) {
        this.caseIndex = 2;
        this.arg1 = droneIds;
        this.arg2 = scoreboardViewModel;
        this.arg0 = scope;
        this.arg3 = drones;
    }
}
