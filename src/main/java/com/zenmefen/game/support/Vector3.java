/*
 * Holds an immutable triple of doubles with value equality, a hash derived from all three
 * components, and a readable string form.
 */
package com.zenmefen.game.support;

public final class Vector3 {
   public final double x;
   public final double y;
   public final double z;

   public Vector3(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Vector3)) {
         return false;
      } else {
         Vector3 vector = (Vector3)other;
         // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
         // which keeps equals consistent with Double.hashCode.
         if (Double.compare(this.x, vector.x) == 0) {
            if (Double.compare(this.y, vector.y) == 0) {
               return Double.compare(this.z, vector.z) == 0;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      double value = this.x;
      int hash = Double.hashCode(value);
      double yValue = this.y;
      // Folds the components in the order x, y, z, and then adds z's hash to the combined value of
      // x and y.
      hash = HashCombiner.combine(hash * 31, 31, yValue);
      value = this.z;
      return Double.hashCode(value) + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Vector3(x=");
      builder.append(this.x);
      builder.append("");
      builder.append(this.y);
      builder.append("");
      builder.append(this.z);
      builder.append(")");
      return builder.toString();
   }
}
