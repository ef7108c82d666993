/*
 * Holds a fixed link status, endpoint name, token and secure flag, and produces its LinkState
 * lazily through a CallbackBinder that wraps a LazyStateFactory; resolveState reads and casts that
 * lazy value.
 */
package com.zenmefen.game.support;

import android.os.Parcelable;

public final class ArenaLinkState extends LinkStateBase {
    public static final LinkStateCompanion Companion = new LinkStateCompanion();
    public static final Parcelable.Creator<ArenaLinkState> CREATOR = new LinkStateCreator(3);
    public final String endpointName;
    public final boolean secure;
    public final int status;
    public final CallbackBinder lazyState;
    public final String token;

    public ArenaLinkState(int status, String endpointName, String token, boolean secure) {
        // A null endpointName throws NullPointerException here, before any field is assigned.
        endpointName.getClass();
        this.endpointName = endpointName;
        this.status = status;
        this.token = token;
        this.secure = secure;
        // The factory is built only after every field is set, because it is handed this.
        LazyStateFactory factory = new LazyStateFactory(this, 5);
        this.lazyState = new CallbackBinder(factory);
    }

    @Override
    public final LinkStateModel resolveState() {
        Object value = lazyState.getValue();
        // A null lazy value throws NullPointerException; any non-LinkState value fails the cast.
        value.getClass();
        return (LinkState) value;
    }
}
