/*
 * Builds a new object on every invoke: kind 0 wraps source itself in a new StateHolderImpl, and
 * any other kind passes source.value to Lazy.create.
 */
package com.zenmefen.game.support;

public final class LazyProvider implements ClickAction {
   public final int kind;
   public final StateHolder source;

   public LazyProvider(StateHolder source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      StateHolder source = this.source;
      Object result;
      if (kind != 0) {
         result = Lazy.create(source.value);
      } else {
         result = new StateHolderImpl(source);
      }

      return result;
   }
}
