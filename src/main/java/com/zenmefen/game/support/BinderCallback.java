/*
 * A callback that receives a binder interface and a listener, and may throw RemoteException.
 */
package com.zenmefen.game.support;

import android.os.IInterface;
import android.os.RemoteException;

public interface BinderCallback {
    void attachBinder(final IInterface iInterface, final ServiceListener listener) throws RemoteException;
}
