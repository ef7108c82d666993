/*
 * Suspension state for LibraryStore.signInWithEmail: the fields hold the arguments and locals kept
 * across a suspension, and invokeSuspend re-enters the store method with this object so the call
 * can carry on from where it paused.
 */
package com.zenmefen.game.support;

import android.content.Context;

public final class SignInWithEmailContinuation extends ContinuationCallback {
    public String email;
    public Context context;
    public LibraryStore savedStore;
    public String password;
    public int savedState;
    public Object result;
    public int resumeState;
    public final LibraryStore store;

    public SignInWithEmailContinuation(LibraryStore libraryStore, ContinuationCallback continuationCallback) {
        super(continuationCallback);
        this.store = libraryStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this continuation as being resumed, following the Kotlin
        // coroutine state-machine convention.
        this.resumeState |= Integer.MIN_VALUE;
        Object signInWithEmail = this.store.signInWithEmail(null, null, null, this);
        // A further suspension passes the marker straight up; any other outcome is wrapped in a
        // ResultBox.
        if (signInWithEmail == SuspendMarker.COROUTINE_SUSPENDED) {
            return signInWithEmail;
        }
        return new ResultBox(signInWithEmail);
    }
}
