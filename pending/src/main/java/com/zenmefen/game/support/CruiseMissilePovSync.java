/*
 * Runs as a suspending block with two behaviours, chosen by stage. Stage 0 is built from a
 * session, its state, a click action and a request, and launches two coroutines in the receiving
 * scope. Stage 1 is built from the controller activity and four MutableState holders. It scans the
 * latest physics broadcast for a live cruise missile; when a new one appears, it tracks and
 * selects that missile, switches the point of view to 3, sends a set_pov command and points the
 * map scene at it, and when none remains it clears the tracked id. create copies the captured
 * values into a fresh instance, and invoke runs that copy's invokeSuspend.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Iterator;

public final class CruiseMissilePovSync extends SuspendingBlock implements BinaryFunction {
    /**
     * In stage 1 this holds the activity; in stage 0, create sets it to the scope after
     * construction, because invokeSuspend reads it as the coroutine scope.
     */
    public Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Set only by the constructor that ran, and read by create, invoke and invokeSuspend to pick a
     * branch.
     */
    public final int stage;

    public CruiseMissilePovSync(ControllerActivity activity, MutableState trackedMissileId, MutableState selectedUnitId, MutableState povMode, MutableState sceneState, ContinuationRef continuation) {
        super(2, continuation);
        this.stage = 1;
        this.receiver = activity;
        this.first = trackedMissileId;
        this.second = selectedUnitId;
        this.third = povMode;
        this.fourth = sceneState;
    }

    public CruiseMissilePovSync(GameSession session, SessionState sessionState, ClickAction action, SessionRequest request, ContinuationRef continuation) {
        super(2, continuation);
        this.stage = 0;
        this.first = session;
        this.second = sessionState;
        this.third = action;
        this.fourth = request;
    }

    @Override
    public final ContinuationRef create(Object collector, ContinuationRef continuation) {
        switch (this.stage) {
            case 0:
                CruiseMissilePovSync sync = new CruiseMissilePovSync((GameSession) this.first, (SessionState) this.second, (ClickAction) this.third, (SessionRequest) this.fourth, continuation);
                // Only stage 0 stores the collector, since its launches need a scope; stage 1
                // carries the activity forward and ignores the collector.
                sync.receiver = collector;
                return sync;
            default:
                return new CruiseMissilePovSync((ControllerActivity) this.receiver, (MutableState) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.stage) {
            case 0:
                // Stage 0 returns whatever the launch yields, while stage 1 discards its result
                // and returns Unit.
                return ((CruiseMissilePovSync) create((ScopeRef) obj, (ContinuationRef) obj2)).invokeSuspend(Unit2.INSTANCE);
            default:
                ((CruiseMissilePovSync) create((ScopeRef) obj, (ContinuationRef) obj2)).invokeSuspend(Unit2.INSTANCE);
                return Unit2.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PhysicsEngine.PhysicsSnapshot data2;
        Iterable units;
        Object next;
        int i = this.stage;
        // The fields are read into locals once, and their actual types depend on stage.
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.first;
        Object obj5 = this.second;
        switch (i) {
            case 0:
                ResultChecks.throwOnFailure(obj);
                ScopeRef coroutineScope = (ScopeRef) this.receiver;
                // The first task gets the session, its state and the action, and the second,
                // launched right after in the same scope, gets the session and the request; only
                // the second launch's result is returned.
                AtomicFieldUpdaterBase.launch(coroutineScope, null, null, new SuspendTask((GameSession) obj4, (SessionState) obj5, (ClickAction) obj3, null, 1), 3);
                return AtomicFieldUpdaterBase.launch(coroutineScope, null, null, new CoroutineTask2((GameSession) obj4, (SessionRequest) obj2, null, 7), 3);
            default:
                MutableState sceneState = (MutableState) obj2;
                MutableState selectedUnitId = (MutableState) obj5;
                MutableState trackedMissileId = (MutableState) obj4;
                ResultChecks.throwOnFailure(obj);
                ControllerActivity controllerActivity = (ControllerActivity) this.receiver;
                // The player's id is compared against each missile's team.
                String str = (String) controllerActivity.playerIdState.getValue();
                StateHolder physicsState = controllerActivity.physicsState;
                PhysicsEngine.UnitSnapshot missile = null;
                PhysicsStateBroadcast physicsStateBroadcast = (PhysicsStateBroadcast) physicsState.getValue();
                // A null broadcast, null data or null unit list leaves missile null, which counts
                // as no missile.
                if (physicsStateBroadcast != null && (data2 = physicsStateBroadcast.getData()) != null && (units = data2.getUnits()) != null) {
                    Iterator it = units.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                        PhysicsEngine.UnitSnapshot snapshot = (PhysicsEngine.UnitSnapshot) next;
                        // Skips units that are not cruise missiles, as well as missiles already
                        // destroyed.
                        if (!Strings.areEqual(snapshot.getType(), "cruise_missile") || snapshot.getDestroyed()) {
                            continue;
                        }
                        // The first live missile of the player's team in iteration order is taken
                        // at once.
                        if (Strings.areEqual(snapshot.getTeam(), str)) {
                            break;
                        }
                        // Otherwise the state is read again, and in a championship broadcast a
                        // host-team missile is accepted as well.
                        PhysicsStateBroadcast current = (PhysicsStateBroadcast) physicsState.getValue();
                        if (current != null && current.isChampionship()
                                && (Strings.areEqual(snapshot.getTeam(), "host") || Strings.areEqual(snapshot.getTeam(), str))) {
                            break;
                        }
                    }
                    // If the loop ran out without a break, next is null here.
                    missile = (PhysicsEngine.UnitSnapshot) next;
                }
                // Nothing changes while the found missile is the one already tracked, or while
                // there is no missile and nothing is tracked.
                if (missile == null || Strings.areEqual(missile.getId(), trackedMissileId.getValue())) {
                    if (missile == null && trackedMissileId.getValue() != null) {
                        // The selection is cleared only if it still points at the vanished
                        // missile, so the player's choice of another unit survives.
                        if (Strings.areEqual(selectedUnitId.getValue(), trackedMissileId.getValue())) {
                            selectedUnitId.setValue(null);
                        }
                        trackedMissileId.setValue(null);
                    }
                } else {
                    // For example, with nothing tracked and a missile "m7" found, the tracked and
                    // selected ids both become "m7" and povMode becomes 3.
                    trackedMissileId.setValue(missile.getId());
                    selectedUnitId.setValue(missile.getId());
                    ((MutableState) obj3).setValue(new Integer(3));
                    LocalizedString[] command = new LocalizedString[2];
                    command[0] = new LocalizedString("action", "set_pov");
                    command[1] = new LocalizedString("pov", new Integer(3));
                    // The command's pov value of 3 matches the local povMode set just above.
                    controllerActivity.sendCommand(MapUtilsKt.mapOf(command));
                    MapScene scene = (MapScene) sceneState.getValue();
                    if (scene != null) {
                        scene.setSelectedId(missile.getId());
                    }
                    // The scene is read again, and it may be null, in which case the update is
                    // skipped; the missile's x and z give the pointer's two map coordinates.
                    MapScene scene2 = (MapScene) sceneState.getValue();
                    if (scene2 != null) {
                        scene2.setPointerPosition((float) missile.getX(), (float) missile.getZ());
                    }
                }
                return Unit2.INSTANCE;
        }
    }
}
