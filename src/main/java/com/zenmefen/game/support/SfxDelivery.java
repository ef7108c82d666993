package com.zenmefen.game.support;

/** The last steps of every sound effect: distance, effect volume, then the output. */
public final class SfxDelivery {

    private SfxDelivery() {
    }

    public static void deliver(DroneAudio audio, short[] samples, float distance, float gain) {
        short[] placed = audio.spatialEnabled ? DroneAudio.shapeSamples(audio, samples, distance) : samples;
        float volume = audio.sfxVolume * gain;
        // As elsewhere, 0.99 and above plays unscaled.
        if (volume < 0.99f) {
            short[] scaled = new short[placed.length];
            for (int i = 0; i < placed.length; i++) {
                scaled[i] = (short) MathUtils.clampInt((int) (placed[i] * volume), -32768, 32767);
            }
            placed = scaled;
        }
        DroneAudio.playBuffer(audio, placed);
    }
}
