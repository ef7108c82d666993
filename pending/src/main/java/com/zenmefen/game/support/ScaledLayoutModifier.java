/*
 * Sizes its child to a fixed ratio, width equal to height times scale. measure tries four
 * candidate sizes, each derived from one bound of the incoming constraints. It first accepts only
 * sizes that satisfy the constraints, then any positive size. The first hit becomes fixed
 * constraints for the child. Intrinsic sizes apply the same ratio to whichever dimension is given.
 */
package com.zenmefen.game.support;

public final class ScaledLayoutModifier extends Entity implements IntrinsicSizeMeasurer {
  public float scale;

  /**
   * Candidate from max height: width is round(maxHeight × scale), packed with width high as
   * measure reads it; e.g. 200 with scale 1.5 gives 300×200.
   */
  public final long scaleWidthUp(long constraints, boolean strict) {
    int maxHeight = LayoutConstraints.maxHeight(constraints);
    if (maxHeight != Integer.MAX_VALUE) {
      int round = Math.round(maxHeight * this.scale);
      // A width that rounds to zero or below is rejected, since 0 is also the "no size" result.
      if (round > 0) {
        long size = StreamUtils.packSize(round, maxHeight);
        // In strict mode a size outside the constraints returns 0 so that the next candidate is
        // tried.
        if (!strict || ConstraintsChecks.isSatisfiedBy(constraints, size)) {
          return size;
        }
      }
    }
    PackedSize.Companion.getClass();
    return 0L;
  }

  /**
   * Candidate from max width: height is round(maxWidth / scale); e.g. 300 with scale 1.5 gives
   * 300×200. It returns 0 when the width is unbounded.
   */
  public final long scaleWidthDown(long constraints, boolean strict) {
    int maxWidth = LayoutConstraints.maxWidth(constraints);
    if (maxWidth != Integer.MAX_VALUE) {
      int round = Math.round(maxWidth / this.scale);
      if (round > 0) {
        long size = StreamUtils.packSize(maxWidth, round);
        if (!strict || ConstraintsChecks.isSatisfiedBy(constraints, size)) {
          return size;
        }
      }
    }
    PackedSize.Companion.getClass();
    return 0L;
  }

  /**
   * Like the max-height candidate but based on min height, which is never checked for being
   * unbounded.
   */
  public final long scaleHeightUp(long constraints, boolean strict) {
    int minHeight = LayoutConstraints.minHeight(constraints);
    int round = Math.round(minHeight * this.scale);
    if (round > 0) {
      long size = StreamUtils.packSize(round, minHeight);
      if (!strict || ConstraintsChecks.isSatisfiedBy(constraints, size)) {
        return size;
      }
    }
    PackedSize.Companion.getClass();
    return 0L;
  }

  /**
   * Candidate from min width: height is round(minWidth / scale), with the same zero and strict
   * rules.
   */
  public final long scaleHeightDown(long constraints, boolean strict) {
    int minWidth = LayoutConstraints.minWidth(constraints);
    int round = Math.round(minWidth / this.scale);
    if (round > 0) {
      long size = StreamUtils.packSize(minWidth, round);
      if (!strict || ConstraintsChecks.isSatisfiedBy(constraints, size)) {
        return size;
      }
    }
    PackedSize.Companion.getClass();
    return 0L;
  }

  @Override
  public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
    // An unbounded height is left to the child; otherwise e.g. height 40 with scale 2 gives width
    // 80.
    if (height != Integer.MAX_VALUE) {
      return Math.round(height * this.scale);
    }
    return measurable.maxIntrinsicWidth(height);
  }

  @Override
  public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
    // An unbounded width is left to the child; otherwise e.g. width 80 with scale 2 gives height
    // 40.
    if (width != Integer.MAX_VALUE) {
      return Math.round(width / this.scale);
    }
    return measurable.minIntrinsicHeight(width);
  }

  @Override
  public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
    if (height != Integer.MAX_VALUE) {
      return Math.round(height * this.scale);
    }
    return measurable.minIntrinsicWidth(height);
  }

  @Override
  public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
    if (width != Integer.MAX_VALUE) {
      return Math.round(width / this.scale);
    }
    return measurable.maxIntrinsicHeight(width);
  }

  @Override
  public final LayoutResult measure(Factory factory, MeasurableChild measurable, long constraints) {
    // Try each way of fitting the ratio, honouring the constraints first, then relaxed.
    long size = scaleWidthDown(constraints, true);
    PackedSizeCompanion companion = PackedSize.Companion;
    companion.getClass();
    // Order: max width, max height, min width, min height, strict then relaxed; 0 marks a failed
    // candidate.
    if (PackedSize.isEqual(size, 0L)) {
      size = scaleWidthUp(constraints, true);
      if (PackedSize.isEqual(size, 0L)) {
        size = scaleHeightDown(constraints, true);
        if (PackedSize.isEqual(size, 0L)) {
          size = scaleHeightUp(constraints, true);
          if (PackedSize.isEqual(size, 0L)) {
            size = scaleWidthDown(constraints, false);
            if (PackedSize.isEqual(size, 0L)) {
              size = scaleWidthUp(constraints, false);
              if (PackedSize.isEqual(size, 0L)) {
                size = scaleHeightDown(constraints, false);
                if (PackedSize.isEqual(size, 0L)) {
                  size = scaleHeightUp(constraints, false);
                  if (PackedSize.isEqual(size, 0L)) {
                    companion.getClass();
                    size = 0L;
                  }
                }
              }
            }
          }
        }
      }
    }
    companion.getClass();
    // When every candidate fails, the original constraints reach the child unchanged.
    if (!PackedSize.isEqual(size, 0L)) {
      LayoutConstraints.Companion.getClass();
      constraints = ConstraintsBuilder.fixed((int) (size >> 32), (int) (size & 4294967295L));
    }
    MeasuredChild placeable = measurable.measure(constraints);
    int width = placeable.width;
    int height = placeable.height;
    DrawLambda descriptor = new DrawLambda(placeable, 2);
    return factory.createDefault(width, height, DefaultMaps.EMPTY, descriptor);
  }
}
