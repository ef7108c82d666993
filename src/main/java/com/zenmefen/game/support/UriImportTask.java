/*
 * A coroutine body that passes the picked Uri to a new MechaImportTask and chooses the import path
 * by kind. create copies activity, uri and kind into a fresh instance and keeps the scope for
 * invokeSuspend to pass on.
 */
package com.zenmefen.game.support;

import android.net.Uri;

import com.zenmefen.game.client.MechaEditorActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The editor's picked file: kind 0 imports its blueprint's parts, kind 1 applies it as the drone's camo (MechaImportTask). */
public final class UriImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MechaEditorActivity activity;
    public final Uri uri;
    public final int kind;
    /**
     * label is 0 before the import starts and 1 once it has been called. A resume after suspension
     * therefore returns Unit and does not start a second import.
     */
    private int label;
    private Object scope;

    public UriImportTask(MechaEditorActivity activity, Uri uri, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        UriImportTask task = new UriImportTask(activity, uri, completion, kind);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UriImportTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            MechaImportTask task = new MechaImportTask(activity, uri);
            // Any kind other than 0 takes the camo path; for example, kind 2 also calls applyCamo.
            Object outcome = kind == 0 ? task.importParts((CoroutineScope) scope, this) : task.applyCamo((CoroutineScope) scope, this);
            // When the import suspends, the marker goes back to the caller, and the result arrives
            // later through invokeSuspend.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
