/*
 * Coroutine block that writes a KineticDataEngine.KineticSave through SessionStore.saveSession,
 * using the captured Context. invoke uses create to build a copy bound to the supplied
 * continuation and runs its invokeSuspend directly. The save happens inside that single call,
 * which returns Unit.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.SessionStore;

public final class KineticSaveCoroutine extends SuspendBlock implements BinaryFunction {
    public final Context context;
    public final KineticDataEngine.KineticSave save;

    public KineticSaveCoroutine(Context context, KineticDataEngine.KineticSave save, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.save = save;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only context and save carry over to the copy.
        return new KineticSaveCoroutine(this.context, this.save, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KineticSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown before anything is saved.
        ResultChecks.throwOnFailure(obj);
        Context context = this.context;
        SessionStore.saveSession(context, save);
        return Unit2.INSTANCE;
    }
}
