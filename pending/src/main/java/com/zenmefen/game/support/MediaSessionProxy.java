/*
 * Client-side Binder proxy for the IMediaSession interface: each method writes the interface token
 * and arguments into a pooled Parcel, sends a transaction through mRemote and reads the reply.
 * Registering and unregistering pass the callback as a strong binder, and getPlaybackState decodes
 * an optional PlaybackStateCompat. mRemote must be set before any call, and both Parcels are
 * recycled in finally blocks whether the transaction succeeds or throws.
 */
package com.zenmefen.game.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public final class MediaSessionProxy implements RemoteMediaSession {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void registerCallback(MediaSessionCallback mediaSessionCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // The cast means only CallbackBinder callbacks can be sent; any other implementation
            // throws ClassCastException.
            data.writeStrongBinder((CallbackBinder) mediaSessionCallback);
            // Transaction codes 3, 4 and 28 must match the receiver's numbering for these
            // operations.
            if (!this.mRemote.transact(3, data, reply, 0)) {
                int ignored = android.support.v4.media.session.g.c;
            }
            // Flag 0 makes the transaction synchronous, and readException rethrows any exception
            // the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void unregisterCallback(MediaSessionCallback mediaSessionCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            data.writeStrongBinder((CallbackBinder) mediaSessionCallback);
            if (!this.mRemote.transact(4, data, reply, 0)) {
                int ignored = android.support.v4.media.session.g.c;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final PlaybackStateCompat getPlaybackState() throws RemoteException {
        PlaybackStateCompat createFromParcel;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.mRemote.transact(28, data, reply, 0)) {
                int ignored = android.support.v4.media.session.g.c;
            }
            reply.readException();
            // A leading int marks presence: 0 yields null, and any other value means a
            // PlaybackStateCompat follows in the reply.
            if (reply.readInt() != 0) {
                createFromParcel = PlaybackStateCompat.CREATOR.createFromParcel(reply);
            } else {
                createFromParcel = null;
            }
            return createFromParcel;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
