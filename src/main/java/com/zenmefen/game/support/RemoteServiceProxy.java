/*
 * Provides a base for client-side Binder proxies. It holds the remote IBinder and the interface
 * descriptor, builds request parcels that begin with that descriptor's interface token, and sends
 * blocking transactions with flags 0. A caller first gets a request parcel from one of the three
 * identical factory methods, writes its arguments, and then passes the parcel to a transact
 * method. Every transact method recycles the request parcel, so it must not be touched after the
 * call. Methods that return the reply leave it to the caller to recycle.
 */
package com.zenmefen.game.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface {

    /**
     * Target of every transaction, and also the object that asBinder exposes.
     */
    public final IBinder remote;
    /**
     * Written as the interface token at the start of each request, so the receiving side can check
     * which interface the call is meant for.
     */
    public final String descriptor;

    public RemoteServiceProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Returns a pooled parcel that already holds the interface token. The caller must hand it to a
     * transact method, which recycles it.
     */
    public Parcel newRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Use this for calls whose reply carries nothing. Any throwable, including a checked
     * RemoteException from transact or an exception rethrown by readException, leaves the method
     * unchecked and undeclared.
     */
    public void transactVoid(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                // Rethrows an exception that the remote side wrote into the reply, so remote
                // failures appear as exceptions here.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword is there only so the compiler
            // treats this line as the end of the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On success it returns the reply unrecycled, positioned after the exception header, so the
     * caller reads the results and then recycles it. On a RuntimeException the reply is recycled
     * before the rethrow.
     */
    public Parcel transactSync(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Rethrows any throwable (including checked ones) without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }

    public final int version;
}
