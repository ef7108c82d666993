/*
 * Immutable pair of display density and font scale, served through DensityConverter's getters.
 * Equality, hashing and the text form are all derived from both floats.
 */
package com.zenmefen.game.support;

public final class ScaledDensity implements DensityConverter {
    public final float density;
    public final float fontScale;

    public ScaledDensity(float density2, float fontScale2) {
        this.density = density2;
        this.fontScale = fontScale2;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScaledDensity)) {
            return false;
        }
        ScaledDensity that = (ScaledDensity) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        // This keeps equals consistent with the Float.hashCode values used below.
        return Float.compare(this.density, that.density) == 0 && Float.compare(this.fontScale, that.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.density) * 31) + Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        // Output has the form DensityImpl(density=2.0, fontScale=1.0); StringBuilderAppender
        // appends the scale and the closing parenthesis.
        return StringBuilderAppender.appendAndClose(new StringBuilder("DensityImpl(density=").append(this.density).append(", fontScale="),
                this.fontScale, ')');
    }
}
