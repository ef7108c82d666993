/*
 * Platform VolumeProvider that passes its constructor values to the superclass. It forwards each
 * adjust and set-volume callback unchanged to a VolumeProviderCompat delegate.
 */
package com.zenmefen.game.support;

import android.media.VolumeProvider;

public final class VolumeCallbackAdapter extends VolumeProvider {
    public final androidx.media.VolumeProviderCompat delegate;

    public VolumeCallbackAdapter(androidx.media.VolumeProviderCompat volumeCallback, int n, int n2, int n3, String string) {
        super(n, n2, n3, string);
        this.delegate = volumeCallback;
    }

    @Override
    public final void onAdjustVolume(int n) {
        this.delegate.onAdjustVolume(n);
    }

    @Override
    public final void onSetVolumeTo(int n) {
        this.delegate.onSetVolumeTo(n);
    }
}
