/*
 * Coroutine body that shows the drone selected in RosterActivity as the only unit in the fleet
 * gallery and then focuses on it. When no drone is selected it does nothing.
 */
package com.zenmefen.game;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.ListFactory;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.zenmefen.game.support.Unit2;
import com.zenmefen.game.support.SuspendLambda;

public final class RefreshSelectedDroneTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RosterActivity activity;

    /**
     * Ignores value and builds a new task that holds the same activity and the given completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        RosterActivity rosterActivity = this.activity;
        return new RefreshSelectedDroneTask(rosterActivity, completion);
    }

    /**
     * Creates a fresh task and runs its body at once; the return is always Unit2.INSTANCE.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshSelectedDroneTask it = (RefreshSelectedDroneTask) create((CoroutineScope) scope, (Continuation) completion);
        it.invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    public RefreshSelectedDroneTask(final RosterActivity rosterActivity, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.activity = rosterActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        RosterActivity rosterActivity = this.activity;
        KineticDataEngine.Drone it = rosterActivity.selectedDrone;
        if (it != null) {
            // Gallery content is replaced by a one-element list, so any other drones shown before
            // are no longer listed.
            rosterActivity.getFleet().showGallery(ListFactory.singletonList(it));
            // Focus is chosen by the drone's id with 14.0f as the second argument; showGallery has
            // to run first so the unit is present when it is focused.
            rosterActivity.getFleet().focusGalleryUnit(it.getId(), 14.0f);
        }
        return Unit2.INSTANCE;
    }
}
