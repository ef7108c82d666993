/*
 * Continuation state for DelayHelper.runDelayed, whose fields keep values across suspensions.
 * invokeSuspend stores the resumed value and sets the sign bit of label, then re-enters runDelayed
 * with this continuation.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation4 extends ContinuationCallback {
   public UnaryFunction block;
   public ChannelHost channel;
   public TaskHolder timer;
   public ChannelHost queue;
   public TimeoutDensityScope action;
   public Object result;
   public int label;

   public SuspendContinuation4(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return DelayHelper.runDelayed(null, 0L, null, this);
   }
}
