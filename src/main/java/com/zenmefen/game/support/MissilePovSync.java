package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Iterator;

/**
 * The controller's cruise-missile point of view (was CruiseMissilePovSync's stage 1): the player's
 * first live cruise missile becomes the tracked and selected unit, the view switches to its point of
 * view and the scene follows it; when it is gone the tracking ends.
 */
public final class MissilePovSync extends SuspendingBlock implements BinaryFunction {
    public final ControllerActivity activity;
    public final MutableState trackedMissileId;
    public final MutableState selectedUnitId;
    public final MutableState povMode;
    public final MutableState sceneState;

    public MissilePovSync(ControllerActivity activity, MutableState trackedMissileId, MutableState selectedUnitId, MutableState povMode, MutableState sceneState, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.trackedMissileId = trackedMissileId;
        this.selectedUnitId = selectedUnitId;
        this.povMode = povMode;
        this.sceneState = sceneState;
    }

    @Override
    public final Continuation create(Object collector, Continuation continuation) {
        return new MissilePovSync(this.activity, this.trackedMissileId, this.selectedUnitId, this.povMode, this.sceneState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MissilePovSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PhysicsEngine.PhysicsSnapshot data2;
        Iterable units;
        Object next;
        MutableState sceneState = this.sceneState;
        MutableState selectedUnitId = this.selectedUnitId;
        MutableState trackedMissileId = this.trackedMissileId;
        ResultChecks.throwOnFailure(obj);
        ControllerActivity controllerActivity = this.activity;
        String str = (String) controllerActivity.playerIdState.getValue();
        MutableState physicsState = controllerActivity.physicsState;
        PhysicsEngine.UnitSnapshot missile = null;
        PhysicsStateBroadcast physicsStateBroadcast = (PhysicsStateBroadcast) physicsState.getValue();
        // Picks the first cruise missile that is not destroyed and belongs to the local
        // player, or to "host" during a championship.
        if (physicsStateBroadcast != null && (data2 = physicsStateBroadcast.getData()) != null && (units = data2.getUnits()) != null) {
            Iterator it = units.iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                PhysicsEngine.UnitSnapshot snapshot = (PhysicsEngine.UnitSnapshot) next;
                if (!Strings.areEqual(snapshot.getType(), "cruise_missile") || snapshot.getDestroyed()) {
                    continue;
                }
                if (Strings.areEqual(snapshot.getTeam(), str)) {
                    break;
                }
                // The championship flag is read fresh from physicsState on each candidate.
                PhysicsStateBroadcast current = (PhysicsStateBroadcast) physicsState.getValue();
                if (current != null && current.isChampionship()
                        && (Strings.areEqual(snapshot.getTeam(), "host") || Strings.areEqual(snapshot.getTeam(), str))) {
                    break;
                }
            }
            missile = (PhysicsEngine.UnitSnapshot) next;
        }
        // No command is sent when the missile is unchanged or none exists.
        if (missile == null || Strings.areEqual(missile.getId(), trackedMissileId.getValue())) {
            if (missile == null && trackedMissileId.getValue() != null) {
                // Selection is cleared only if it still points at the vanished missile, so
                // a selection the user changed is kept.
                if (Strings.areEqual(selectedUnitId.getValue(), trackedMissileId.getValue())) {
                    selectedUnitId.setValue(null);
                }
                trackedMissileId.setValue(null);
            }
        } else {
            // A new missile becomes both tracked and selected before the view switches.
            trackedMissileId.setValue(missile.getId());
            selectedUnitId.setValue(missile.getId());
            this.povMode.setValue(Integer.valueOf(3));
            LocalizedString[] command = new LocalizedString[2];
            command[0] = new LocalizedString("action", "set_pov");
            command[1] = new LocalizedString("pov", Integer.valueOf(3));
            controllerActivity.sendCommand(MapUtilsKt.mapOf(command));
            MapScene scene = (MapScene) sceneState.getValue();
            if (scene != null) {
                scene.setSelectedId(missile.getId());
            }
            MapScene scene2 = (MapScene) sceneState.getValue();
            if (scene2 != null) {
                // The scene pointer follows the missile's x and z position. A null scene
                // is skipped.
                scene2.setPointerPosition((float) missile.getX(), (float) missile.getZ());
            }
        }
        return Unit2.INSTANCE;
    }
}
