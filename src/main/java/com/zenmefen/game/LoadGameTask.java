/*
 * Coroutine body that writes a KineticSave snapshot through SessionStore.saveSession using the
 * captured Context. Despite its name, the body itself only saves; it loads nothing.
 */
package com.zenmefen.game;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.zenmefen.game.support.SuspendLambda;
import com.zenmefen.game.support.Unit2;

public final class LoadGameTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final KineticDataEngine.KineticSave snapshot;

    /**
     * Ignores value and copies the captured context and snapshot into a new task bound to the
     * given completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        Context context = this.context;
        KineticDataEngine.KineticSave kineticSave = this.snapshot;
        return new LoadGameTask(context, kineticSave, completion);
    }

    /**
     * Builds a fresh task through create and runs its body at once; scope must be a CoroutineScope
     * or the cast fails.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadGameTask it = (LoadGameTask) create((CoroutineScope) scope, (Continuation) completion);
        it.invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    public LoadGameTask(final Context context, final KineticDataEngine.KineticSave kineticSave, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.context = context;
        this.snapshot = kineticSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // Delegates all persistence to SessionStore.saveSession and then returns Unit2.INSTANCE.
        SessionStore.INSTANCE.saveSession(this.context, this.snapshot);
        return Unit2.INSTANCE;
    }
}
