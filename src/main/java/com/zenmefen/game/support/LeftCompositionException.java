/*
 * Builds an EnumBase with one of two messages: the variant 1 text for 1, and the other text for
 * any other value.
 */
package com.zenmefen.game.support;

public final class LeftCompositionException extends EnumBase {
   public LeftCompositionException(int variant) {
      super(variant == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition", 1);
   }
}
