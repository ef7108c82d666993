/*
 * Maps a scale degree and octave offset to a frequency from the current maqam's intervals above
 * referenceHz, in equal temperament.
 */
package com.zenmefen.game.support;

public final class Tuning {

    public Maqam scale;
    public float referenceHz = 146.83f; // D3 default

    public Tuning(Maqam scale, int defaultMaqam) {
        // Bit 0 of defaultMaqam replaces the given scale with HIJAZ; the scale is then
        // null-checked.
        if ((defaultMaqam & 1) != 0) {
            scale = Maqam.HIJAZ;
        }
        scale.getClass();
        this.scale = scale;
    }

    public final float semitoneOffsetFrequency(int semitoneOffset, int octaveOffset) {
        int length = this.scale.getSemitoneIntervals().size();
        // Degrees past either end wrap into octaves: with 7 intervals, degree -1 becomes index 6
        // one octave down; an empty interval list makes floorDiv throw ArithmeticException.
        int effectiveOctave = octaveOffset + Math.floorDiv(semitoneOffset, length);
        int noteIndex = Math.floorMod(semitoneOffset, length);
        float semitones = effectiveOctave * 12.0f + ((Number) this.scale.getSemitoneIntervals().get(noteIndex)).floatValue();
        return this.referenceHz * ((float) Math.pow(2.0, semitones / 12.0f));
    }
}
