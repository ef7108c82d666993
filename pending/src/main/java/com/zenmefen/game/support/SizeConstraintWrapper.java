/*
 * Measurable wrapper whose measure returns a fixed-size item built from the delegate's intrinsic
 * width or height, without calling the delegate's own measure. kind picks which pair of enum types
 * dimension and constraint belong to and is passed on as the item's third argument; the three
 * branches otherwise do the same work. getTag and the intrinsic queries forward straight to the
 * delegate whatever kind is.
 */
package com.zenmefen.game.support;

public final class SizeConstraintWrapper implements MeasurableNode {
    /**
     * 0 selects WidthHeight and MinMax, 1 selects WidthHeightKind and MinMaxKind, and any other
     * value selects the Mode types.
     */
    public final int kind;
    public final MeasurableNode delegate;
    /**
     * Its Max value selects the delegate's max intrinsic size; every other value selects the min.
     */
    public final Enum constraint;
    /**
     * Its Width value sizes the width from intrinsics; every other value sizes the height.
     */
    public final Enum dimension;

    public SizeConstraintWrapper(MeasurableNode delegate, Enum constraint, Enum dimension, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.constraint = constraint;
        this.dimension = dimension;
    }

    /**
     * The packed constraints are read only through ConstraintsUtil, and the delegate is asked only
     * for intrinsic sizes.
     */
    @Override
    public final PlacedItem measure(long constraints) {
        int kind = this.kind;
        Enum constraint = this.constraint;
        Enum dimension = this.dimension;
        MeasurableNode delegate = this.delegate;
        // Cross-axis size used when the constraints leave that axis unbounded.
        int unbounded = 32767;
        FixedSizeItem result;
        // constraint and dimension are cast to the types that match kind, so an enum from another
        // family throws ClassCastException.
        switch (kind) {
            case 0: {
                WidthHeight dim = (WidthHeight) dimension;
                MinMax limit = (MinMax) constraint;
                MinMax maxLimit = MinMax.Max;
                if (dim == WidthHeight.Width) {
                    // Width comes from the delegate's intrinsic width at the max height: with Max,
                    // maxIntrinsicWidth(100) = 40 and a bounded max height of 100, the result is
                    // FixedSizeItem(40, 100, 0).
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicWidth(ConstraintsUtil.maxHeight(constraints))
                            : delegate.minIntrinsicWidth(ConstraintsUtil.maxHeight(constraints));
                    // If the height is unbounded, the same delegate gives FixedSizeItem(40, 32767,
                    // 0).
                    int max = ConstraintsUtil.hasBoundedHeight(constraints) ? ConstraintsUtil.maxHeight(constraints) : unbounded;
                    result = new FixedSizeItem(min, max, 0);
                } else {
                    // Mirror case: the intrinsic height at the max width becomes the second
                    // argument, and the max width, or 32767, becomes the first.
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicHeight(ConstraintsUtil.maxWidth(constraints))
                            : delegate.minIntrinsicHeight(ConstraintsUtil.maxWidth(constraints));
                    int max = ConstraintsUtil.hasBoundedWidth(constraints) ? ConstraintsUtil.maxWidth(constraints) : unbounded;
                    // Both branches pass width first and height second, which is why max and min
                    // swap places here.
                    result = new FixedSizeItem(max, min, 0);
                }
                return result;
            }
            case 1: {
                WidthHeightKind dim = (WidthHeightKind) dimension;
                MinMaxKind limit = (MinMaxKind) constraint;
                MinMaxKind maxLimit = MinMaxKind.Max;
                if (dim == WidthHeightKind.Width) {
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicWidth(ConstraintsUtil.maxHeight(constraints))
                            : delegate.minIntrinsicWidth(ConstraintsUtil.maxHeight(constraints));
                    int max = ConstraintsUtil.hasBoundedHeight(constraints) ? ConstraintsUtil.maxHeight(constraints) : unbounded;
                    result = new FixedSizeItem(min, max, 1);
                } else {
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicHeight(ConstraintsUtil.maxWidth(constraints))
                            : delegate.minIntrinsicHeight(ConstraintsUtil.maxWidth(constraints));
                    int max = ConstraintsUtil.hasBoundedWidth(constraints) ? ConstraintsUtil.maxWidth(constraints) : unbounded;
                    result = new FixedSizeItem(max, min, 1);
                }
                return result;
            }
            // Any kind other than 0 or 1, negatives included, lands here.
            default: {
                WidthHeightMode dim = (WidthHeightMode) dimension;
                MinMaxMode limit = (MinMaxMode) constraint;
                MinMaxMode maxLimit = MinMaxMode.Max;
                if (dim == WidthHeightMode.Width) {
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicWidth(ConstraintsUtil.maxHeight(constraints))
                            : delegate.minIntrinsicWidth(ConstraintsUtil.maxHeight(constraints));
                    int max = ConstraintsUtil.hasBoundedHeight(constraints) ? ConstraintsUtil.maxHeight(constraints) : unbounded;
                    result = new FixedSizeItem(min, max, 2);
                } else {
                    int min = (limit == maxLimit)
                            ? delegate.maxIntrinsicHeight(ConstraintsUtil.maxWidth(constraints))
                            : delegate.minIntrinsicHeight(ConstraintsUtil.maxWidth(constraints));
                    int max = ConstraintsUtil.hasBoundedWidth(constraints) ? ConstraintsUtil.maxWidth(constraints) : unbounded;
                    result = new FixedSizeItem(max, min, 2);
                }
                return result;
            }
        }
    }

    /**
     * Every branch forwards the same call, so kind has no effect on the tag.
     */
    @Override
    public final Object getTag() {
        switch (kind) {
            case 0:  return delegate.getTag();
            case 1:  return delegate.getTag();
            default: return delegate.getTag();
        }
    }

    // --- Intrinsics: identical delegation in all three variants ---

    @Override
    public final int maxIntrinsicHeight(int size) {
        switch (kind) {
            case 0:  return delegate.maxIntrinsicHeight(size);
            case 1:  return delegate.maxIntrinsicHeight(size);
            default: return delegate.maxIntrinsicHeight(size);
        }
    }

    @Override
    public final int minIntrinsicHeight(int size) {
        switch (kind) {
            case 0:  return delegate.minIntrinsicHeight(size);
            case 1:  return delegate.minIntrinsicHeight(size);
            default: return delegate.minIntrinsicHeight(size);
        }
    }

    @Override
    public final int minIntrinsicWidth(int size) {
        switch (kind) {
            case 0:  return delegate.minIntrinsicWidth(size);
            case 1:  return delegate.minIntrinsicWidth(size);
            default: return delegate.minIntrinsicWidth(size);
        }
    }

    @Override
    public final int maxIntrinsicWidth(int size) {
        switch (kind) {
            case 0:  return delegate.maxIntrinsicWidth(size);
            case 1:  return delegate.maxIntrinsicWidth(size);
            default: return delegate.maxIntrinsicWidth(size);
        }
    }
}
