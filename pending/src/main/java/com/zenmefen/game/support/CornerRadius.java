/*
 * Reads a corner radius packed into a long, x as float bits in the high half and y in the low
 * half, and compares or describes it.
 */
package com.zenmefen.game.support;

public abstract class CornerRadius {
   public static final CornerRadiusCompanion Companion = new CornerRadiusCompanion();

   public static final boolean sameRadius(long packed, long other) {
      return other == packed;
   }

   /**
    * Equal halves print as circular with one value, otherwise elliptical with both; the float
    * comparison sends NaN to elliptical, while sameRadius compares raw bits, so 0.0 and -0.0
    * differ there.
    */
   public static String describe(long packed) {
      if (Float.intBitsToFloat((int)(packed >>> 32)) == Float.intBitsToFloat((int)(packed & 4294967295L))) {
         StringBuilder builder = (new StringBuilder()).append("CornerRadius.circular(");
         builder = builder.append(AnimationSpecs.formatFloat(Float.intBitsToFloat((int)(packed >>> 32)))).append(')');
         return builder.toString();
      } else {
         StringBuilder builder = (new StringBuilder()).append("CornerRadius.elliptical(");
         builder = builder.append(AnimationSpecs.formatFloat(Float.intBitsToFloat((int)(packed >>> 32)))).append(", ");
         builder = builder.append(AnimationSpecs.formatFloat(Float.intBitsToFloat((int)(packed & 4294967295L)))).append(')');
         return builder.toString();
      }
   }
}
