/*
 * Continuation for SupabaseCloud.fetchExchangeListings. invokeSuspend stores the resumed result,
 * sets label's top bit and re-enters that method with itself. It passes the suspension marker
 * straight back and wraps any other outcome in a ResultBox.
 */
package com.zenmefen.game.support;

public final class CoroutineStateMachine extends ContinuationCallback {
   public Object result;
   public int label;
   public final SupabaseCloud source;

   public CoroutineStateMachine(SupabaseCloud source, ContinuationCallback completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.source.fetchExchangeListings(this);
      if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return new ResultBox(outcome);
      }
   }
}
