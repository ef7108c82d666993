/*
 * Issues synchronous binder calls to a remote service and turns each reply into a SessionHandle.
 * Every method builds its request the same way. It takes a parcel from newCommand, writes the
 * factory as a value and then the fixed package-name string, and then adds the method's own
 * arguments. It sends the request with transactSync under a distinct transaction code, reads back
 * one strong binder and wraps it through SessionFactory.asInterface. The remote side reads the
 * arguments in the order they are written, so changing that order or a code breaks the call.
 */
package com.zenmefen.game.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastFrameworkProxy extends RemoteServiceProxy {
    public CastFrameworkProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    /**
     * Sends transaction code 2 with the factory, the package string and one int.
     */
    public final SessionHandle createSessionHandle(SessionFactory sessionFactory, int i) throws RemoteException {
        Parcel parcelNewCommand = newCommand();
        ParcelUtils.writeValue(parcelNewCommand, sessionFactory);
        parcelNewCommand.writeString("com.google.android.gms.cast.framework.dynamite");
        parcelNewCommand.writeInt(i);
        Parcel parcelTransactSync = transactSync(2, parcelNewCommand);
        // The binder is read and wrapped before the reply parcel is recycled, because a recycled
        // parcel may not be read again.
        SessionHandle sessionHandleAsInterface = SessionFactory.asInterface(parcelTransactSync.readStrongBinder());
        parcelTransactSync.recycle();
        return sessionHandleAsInterface;
    }

    /**
     * Sends transaction code 4 with the same argument layout as createSessionHandle, so the two
     * differ only in the code the remote side dispatches on.
     */
    public final SessionHandle createSessionHandleAlt(SessionFactory sessionFactory, int i) throws RemoteException {
        Parcel parcelNewCommand = newCommand();
        ParcelUtils.writeValue(parcelNewCommand, sessionFactory);
        parcelNewCommand.writeString("com.google.android.gms.cast.framework.dynamite");
        parcelNewCommand.writeInt(i);
        Parcel parcelTransactSync = transactSync(4, parcelNewCommand);
        SessionHandle sessionHandleAsInterface = SessionFactory.asInterface(parcelTransactSync.readStrongBinder());
        parcelTransactSync.recycle();
        return sessionHandleAsInterface;
    }

    /**
     * Sends transaction code 7; the boolean is written as an int (1 for true, 0 for false) and is
     * followed by a long.
     */
    public final SessionHandle createTimedHandle(SessionFactory sessionFactory, boolean z, long j) throws RemoteException {
        Parcel parcelNewCommand = newCommand();
        ParcelUtils.writeValue(parcelNewCommand, sessionFactory);
        parcelNewCommand.writeString("com.google.android.gms.cast.framework.dynamite");
        // The boolean is encoded as an int because the request is built from the parcel's int and
        // long writes.
        parcelNewCommand.writeInt(z ? 1 : 0);
        parcelNewCommand.writeLong(j);
        Parcel parcelTransactSync = transactSync(7, parcelNewCommand);
        SessionHandle sessionHandleAsInterface = SessionFactory.asInterface(parcelTransactSync.readStrongBinder());
        parcelTransactSync.recycle();
        return sessionHandleAsInterface;
    }

    /**
     * Sends transaction code 8; a second factory is written as a value after the int, which places
     * it last in the request.
     */
    public final SessionHandle createPairedHandle(SessionFactory sessionFactory, int i, SessionFactory sessionFactory2) throws RemoteException {
        Parcel parcelNewCommand = newCommand();
        ParcelUtils.writeValue(parcelNewCommand, sessionFactory);
        parcelNewCommand.writeString("com.google.android.gms.cast.framework.dynamite");
        parcelNewCommand.writeInt(i);
        ParcelUtils.writeValue(parcelNewCommand, sessionFactory2);
        Parcel parcelTransactSync = transactSync(8, parcelNewCommand);
        SessionHandle sessionHandleAsInterface = SessionFactory.asInterface(parcelTransactSync.readStrongBinder());
        parcelTransactSync.recycle();
        return sessionHandleAsInterface;
    }
}
