/*
 * Unboxes its Integer argument and then always throws IndexOutOfBoundsException. The exception
 * message is built from the index stored at construction, not from the argument.
 */
package com.zenmefen.game.support;

public final class IndexOutOfBoundsThrower implements UnaryFunction {
   public final int index;

   public IndexOutOfBoundsThrower(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object x) {
      ((Integer) x).intValue();
      throw new IndexOutOfBoundsException(StringBuilderAppender.appendAndClose(new StringBuilder("Collection doesn't contain element at index "), this.index, '.'));
   }
}
