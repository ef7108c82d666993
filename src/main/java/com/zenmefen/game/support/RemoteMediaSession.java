/*
 * Binder-style interface over a media session: it registers and unregisters a MediaSessionCallback
 * and reads the PlaybackStateCompat, and any of these calls may throw RemoteException.
 */
package com.zenmefen.game.support;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface RemoteMediaSession extends IInterface {
    void registerCallback(MediaSessionCallback mediaSessionCallback) throws RemoteException;

    PlaybackStateCompat getPlaybackState() throws RemoteException;

    void unregisterCallback(MediaSessionCallback mediaSessionCallback) throws RemoteException;
}
