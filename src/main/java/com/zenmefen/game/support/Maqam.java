package com.zenmefen.game.support;

import java.util.Arrays;
import java.util.List;

/**
 * The scales of the battle theme and weapon pitch: each step of one octave in semitones above the
 * root (a half step stands for the quarter tones of Bayati and Rast). The names are the values
 * stored under audio_maqam_type.
 */
public enum Maqam {
    HIJAZ(0f, 1f, 4f, 5f, 7f, 8f, 10f),
    BAYATI(0f, 1.5f, 3f, 5f, 7f, 8f, 10f),
    RAST(0f, 2f, 3.5f, 5f, 7f, 9f, 10.5f),
    NAHAWAND(0f, 2f, 3f, 5f, 7f, 8f, 11f);

    private final List<Float> semitoneIntervals;

    Maqam(Float... semitones) {
        this.semitoneIntervals = Arrays.asList(semitones);
    }

    public final List<Float> getSemitoneIntervals() {
        return semitoneIntervals;
    }
}
