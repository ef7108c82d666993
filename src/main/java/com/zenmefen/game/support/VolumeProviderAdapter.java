/*
 * Forwards the platform VolumeProvider's adjust and set-volume callbacks to a
 * VolumeProviderCompat, passing the direction or target volume through unchanged. The control
 * type, maximum and current volume go straight to the platform constructor.
 */
package com.zenmefen.game.support;

import android.media.VolumeProvider;

public final class VolumeProviderAdapter extends VolumeProvider {
    public final androidx.media.VolumeProviderCompat callback;

    public VolumeProviderAdapter(
            androidx.media.VolumeProviderCompat callback, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.callback = callback;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        this.callback.onAdjustVolume(direction);
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        this.callback.onSetVolumeTo(volume);
    }
}
