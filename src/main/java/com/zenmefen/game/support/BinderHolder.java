/*
 * Holds a mutable IBinder and returns it from asBinder; the result is null until a binder is
 * assigned.
 */
package com.zenmefen.game.support;

import android.os.IBinder;

public final class BinderHolder implements RemoteServiceInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
