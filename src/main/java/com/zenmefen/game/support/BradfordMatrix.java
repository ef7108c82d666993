/*
 * Gives a chromatic adaptation defined by the caller's matrix, which reports itself as "Bradford".
 */
package com.zenmefen.game.support;

public final class BradfordMatrix extends ChromaticAdaptation {
   @Override
   public final String toString() {
      return "Bradford";
   }

   public BradfordMatrix(float[] matrix) {
      super(matrix);
   }
}
