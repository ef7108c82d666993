/*
 * Coroutine body for the championship records screen that persists the current engine session: it
 * passes the activity's application context and KineticDataEngine's session to
 * SessionStore.saveSession. create makes a fresh copy bound to the same activity for each start,
 * and invoke runs that copy's body at once with Unit and returns Unit.
 */
package com.zenmefen.game.support;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.client.ChampionshipRecordsActivity;

public final class RecordsSessionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChampionshipRecordsActivity activity;

    public RecordsSessionLoader(ChampionshipRecordsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecordsSessionLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RecordsSessionLoader loader = (RecordsSessionLoader)this.create(((CoroutineScope)scope), ((Continuation)continuation));
        kotlin.Unit unit = Unit2.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.Unit unit = Unit2.INSTANCE;
        // A failed result is rethrown here, so nothing is saved when the coroutine resumes with an
        // error.
        ResultKt.throwOnFailure(result);
        SessionStore.INSTANCE.saveSession(this.activity.getApplicationContext(), KineticDataEngine.INSTANCE.getSession());
        return unit;
    }
}
