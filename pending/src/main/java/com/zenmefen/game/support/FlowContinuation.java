/*
 * Resumes a suspended LibraryStore.fetch. invokeSuspend records the outcome, sets the sign bit of
 * label and fetches again with itself as continuation. Any result other than the suspended marker
 * is wrapped in a ResultBox.
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public final class FlowContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final LibraryStore source;

   public FlowContinuation(LibraryStore source, ContinuationCallback completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      this.label |= Integer.MIN_VALUE;
      Serializable value = this.source.fetch(this);
      Object next;
      if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
         next = value;
      } else {
         next = new ResultBox(value);
      }

      return next;
   }
}
