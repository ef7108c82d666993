/*
 * Base for named color spaces. Subclasses supply component ranges and conversions. This class
 * holds the name, a packed model value and an id, checks them on construction, and builds equality
 * and text form from those three fields.
 */
package com.zenmefen.game.support;

public abstract class ColorSpace {

    public static final ColorSpaceCompanion Companion = new ColorSpaceCompanion();
    public final String name;
    public final long model;
    public final int id;

    public ColorSpace(String name, long model, int id) {
        this.name = name;
        this.model = model;
        this.id = id;
        if (name.length() == 0) {
            ILLEGAL_ARGUMENT.throwIllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character");
            throw null;
        }
        // Accepted ids run from -1 to 63 inclusive, so 64 or -2 is rejected. The fields above are
        // already assigned before either check runs.
        if (id < -1 || id > 63) {
            ILLEGAL_ARGUMENT.throwIllegalArgumentException("The id must be between -1 and 63");
            throw null;
        }
    }

    public abstract float getMinValue(int i);

    public abstract float getMaxValue(int i);

    public abstract long toXyz(float f, float f2, float f3);

    public abstract float getComponent(float f, float f2, float f3);

    public abstract long convert(float v, float f, float f2, float f3, ColorSpace colorSpace);

    public boolean isUnnamed() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required, so two different subclasses never compare equal even
        // with the same name, id and model.
        if (other != null && getClass() == other.getClass()) {
            ColorSpace colorSpace = (ColorSpace) other;
            if (this.id == colorSpace.id && this.name.equals(colorSpace.name)) {
                return ColorModel.isEqual(this.model, colorSpace.model);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return FormatUtils.combineHash(this.name.hashCode() * 31, 31, this.model) + this.id;
    }

    @Override
    public final String toString() {
        return this.name + " (id=" + this.id + ", model=" + ColorModel.describe(this.model) + ")";
    }
}
