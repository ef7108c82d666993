package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.server.MapBroadcast;

/**
 * The controller's map in its scene (was RadarZoneSyncCoroutine's variant 1): the latest map
 * broadcast is pushed into the scene.
 */
public final class ControllerMapSync extends SuspendingBlock implements BinaryFunction {
    public final ControllerActivity activity;
    public final MutableState sceneHolder;

    public ControllerMapSync(MutableState sceneHolder, ControllerActivity activity, Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.sceneHolder = sceneHolder;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        return new ControllerMapSync(this.sceneHolder, this.activity, resumableContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ((ControllerMapSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        MapScene mapScene3 = (MapScene) this.sceneHolder.getValue();
        // The scene is updated only when both a scene and a map broadcast are present.
        if (mapScene3 != null) {
            MapBroadcast mapBroadcast = (MapBroadcast) this.activity.mapState.getValue();
            if (mapBroadcast != null) {
                mapScene3.setBroadcast(mapBroadcast, true);
            }
        }
        return Unit2.INSTANCE;
    }
}
