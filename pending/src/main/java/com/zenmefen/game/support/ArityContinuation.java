/*
 * Continuation base that keeps a fixed arity for ArityFunction and, while it has no completion,
 * renders its text through ReflectionSupport.factory instead of the inherited toString.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public abstract class ArityContinuation extends RestrictedSuspendContinuation implements ArityFunction {
   private final int arity;

   public ArityContinuation(int arity, Continuation completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      return this.getCompletion() == null ? ReflectionSupport.factory.renderLambda(this) : super.toString();
   }
}
