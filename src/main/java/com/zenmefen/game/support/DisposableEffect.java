package com.zenmefen.game.support;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Kind 1: what the audio panel undoes when it leaves the screen: its lifecycle watch is removed
 * and the sound owner kept in playback is released (its jobs and tracks), so the next panel makes
 * a fresh one.
 */
public final class DisposableEffect implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleObserver observer;
    public final MutableState playback;
    public final int kind;

    public DisposableEffect(LifecycleOwner owner, LifecycleObserver observer, MutableState playback, int kind) {
        this.owner = owner;
        this.observer = observer;
        this.playback = playback;
        this.kind = kind;
    }

    @Override
    public final void dispose() {
        owner.getLifecycle().removeObserver(observer);
        DroneAudio audio = (DroneAudio) playback.getValue();
        if (audio != null) {
            audio.release();
        }
        playback.setValue(null);
    }
}
