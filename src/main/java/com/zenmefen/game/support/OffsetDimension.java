/*
 * A dimension that adds a fixed offset to a base dimension's size and clamps the result at zero.
 */
package com.zenmefen.game.support;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetDimension implements Dimension {
   public final Dimension base;
   public final float offset;

   /**
    * For example, an offset of 5 over an offset of 3 over X becomes a single offset of 8 over X,
    * so equivalent chains compare equal.
    */
   public OffsetDimension(float offset, Dimension base) {
      // flatten nested offsets into a single one
      while(base instanceof OffsetDimension) {
         OffsetDimension inner = (OffsetDimension)base;
         base = inner.base;
         offset += inner.offset;
      }

      this.base = base;
      this.offset = offset;
   }

   @Override
   public final float getSize(RectF bounds) {
      // A negative offset can push the sum below zero; base 10 with offset -15 gives 0, not -5.
      return Math.max(0.0F, this.base.getSize(bounds) + this.offset);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof OffsetDimension)) {
         return false;
      }

      OffsetDimension that = (OffsetDimension)other;
      // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which matches
      // the boxed Float used in hashCode.
      return this.base.equals(that.base) && Float.compare(this.offset, that.offset) == 0;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.base, this.offset});
   }
}
