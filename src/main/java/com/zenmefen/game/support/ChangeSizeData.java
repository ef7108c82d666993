/*
 * Immutable value holding an alignment, a size function and an animation spec for a size change.
 * Its equality, hash and string form always treat clipping as on.
 */
package com.zenmefen.game.support;

public final class ChangeSizeData {
    public final LongCombiner alignment;
    public final UnaryFunction size;
    public final AnimationSpec2 animationSpec;

    public ChangeSizeData(LongCombiner alignment, UnaryFunction size, AnimationSpec2 animationSpec) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
    }

    /**
     * alignment and size go through ObjectEquality.areEqual, while animationSpec is dereferenced
     * and so must be non-null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChangeSizeData) {
            ChangeSizeData changeSizeData = (ChangeSizeData) other;
            if (ObjectEquality.areEqual(this.alignment, changeSizeData.alignment) && ObjectEquality.areEqual(this.size, changeSizeData.size) && this.animationSpec.equals(changeSizeData.animationSpec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The constant Boolean.hashCode(true) stands for the fixed clip flag that toString reports.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(true) + ((this.animationSpec.hashCode() + ((this.size.hashCode() + (this.alignment.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.size + ", animationSpec=" + this.animationSpec + ", clip=true)";
    }
}
