/*
 * Rates how two callable descriptors clash: 1 when both are accessors with the same name and both
 * are external, 2 when exactly one of them is external, and 3 otherwise, which is also
 * defaultResult. The owner argument never affects the result.
 */
package com.zenmefen.game.support;

public final class UnitMatchComparator implements MatchComparator {
   @Override
   public final int defaultResult() {
      return 3;
   }

   // Only two accessors with the same name are compared; anything else gets the default result
   @Override
   public final int compare(CallableDescriptorBase first, CallableDescriptorBase second, OwnerDescriptor owner) {
      if (second instanceof AccessorDescriptor && first instanceof AccessorDescriptor) {
         AccessorDescriptor secondAccessor = (AccessorDescriptor)second;
         AccessorDescriptor firstAccessor = (AccessorDescriptor)first;
         if (ObjectEquality.areEqual(secondAccessor.getName(), firstAccessor.getName())) {
            if (ComposedModifierKt.isExternalAccessor(secondAccessor) && ComposedModifierKt.isExternalAccessor(firstAccessor)) {
               return 1;
            }

            if (ComposedModifierKt.isExternalAccessor(secondAccessor) || ComposedModifierKt.isExternalAccessor(firstAccessor)) {
               return 2;
            }
         }
      }

      return 3;
   }
}
