/*
 * Resumes a suspended Range.process call. invokeSuspend records the result, ORs the sign bit into
 * state while keeping its lower bits, and passes this same object back to process, so values
 * process saved on the fields are still there.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation3 extends ContinuationCallback {
   public Range cachedRange;
   public Emitter emitter;
   public PendingBlock lambda;
   public Object result;
   public int state;
   public final Range range;

   public SuspendContinuation3(Range range, ContinuationCallback completion) {
      super(completion);
      this.range = range;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.range.process(null, null, this);
   }
}
