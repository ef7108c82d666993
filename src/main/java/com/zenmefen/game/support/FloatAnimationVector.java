/*
 * One-component ValueSeries holding a single float value.
 */
package com.zenmefen.game.support;

public final class FloatAnimationVector extends ValueSeries {
    public float value;

    public FloatAnimationVector(float f) {
        this.value = f;
    }

    @Override
    public final float valueAt(int index) {
        // Only index 0 is backed; reads of other indices give 0 and writes to them are ignored.
        return index == 0 ? this.value : 0.0f;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final ValueSeries copy() {
        // Returns a fresh vector holding 0, not this vector's value.
        return new FloatAnimationVector(0.0f);
    }

    @Override
    public final void reset() {
        this.value = 0.0f;
    }

    @Override
    public final void setValueAt(float f, int i) {
        if (i == 0) {
            this.value = f;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another FloatAnimationVector whose value matches by float ==.
        return (other instanceof FloatAnimationVector) && ((FloatAnimationVector) other).value == this.value;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "AnimationVector1D: value = " + this.value;
    }
}
