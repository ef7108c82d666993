/*
 * Coroutine body that persists a KineticSave snapshot through SessionStore.saveSessionSync using
 * the captured Context. The body finishes by returning Unit2.INSTANCE.
 */
package com.zenmefen.game;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.zenmefen.game.support.SuspendLambda;
import com.zenmefen.game.support.Unit2;

public final class SaveGameTask extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return new SaveGameTask(context, kineticSave, completion);
    }

    /**
     * Builds a fresh task through create and runs its body at once; scope must be a CoroutineScope
     * or the cast fails.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveGameTask it = (SaveGameTask) create((CoroutineScope) scope, (Continuation) completion);
        it.invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    public SaveGameTask(final Context context, final KineticDataEngine.KineticSave kineticSave, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.context = context;
        this.snapshot = kineticSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // Delegates all persistence to SessionStore.saveSessionSync.
        SessionStore.INSTANCE.saveSessionSync(this.context, this.snapshot);
        return Unit2.INSTANCE;
    }
}
