/*
 * Base probe whose capture and array-match hooks answer false unless overridden.
 */
package com.zenmefen.game.support;

public abstract class BooleanProbe {
   public boolean isCapture() {
      return false;
   }

   public boolean matchesArray(int[] values) {
      return false;
   }
}
