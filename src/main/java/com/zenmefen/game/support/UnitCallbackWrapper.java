/*
 * Runs a wrapped callback and returns Unit, with the variant deciding whether a null callback is
 * skipped.
 */
package com.zenmefen.game.support;

public final class UnitCallbackWrapper implements ClickAction {
   public final int variant;
   public final ClickAction action;

   public UnitCallbackWrapper(int variant, ClickAction action) {
      this.variant = variant;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      kotlin.Unit unit = Unit2.INSTANCE;
      ClickAction action = this.action;
      switch(variant) {
      // only these variants tolerate a missing action
      case 0:
      case 1:
         if (action != null) {
            action.invoke();
         }

         return unit;
      // Any other variant calls the action without a guard, so the action must be non-null there.
      default:
         action.invoke();
         return unit;
      }
   }
}
