/*
 * Resolves a getter or a scope for the held callable, and stateIndex picks which. Case 0 returns
 * the accessor's own getter, falling back to Localizer.resolveGetter in DEFAULT mode when that is
 * null. Any other index asks ScopeResolver for the source's scope.
 */
package com.zenmefen.game.support;

public final class GetterResolver implements ClickAction {
   public final int stateIndex;
   public final CallableHolder source;

   public GetterResolver(CallableHolder source, int stateIndex) {
      this.stateIndex = stateIndex;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      switch (this.stateIndex) {
         case 0: {
            GetterRef getter = this.source.getProto().getAccessor().getGetter();
            if (getter == null) {
               AccessorDescriptor accessor = this.source.getProto().getAccessor();
               getter = Localizer.resolveGetter(accessor, GetterMode.DEFAULT);
            }

            return getter;
         }
         default:
            return ScopeResolver.scopeFor(this.source, true);
      }
   }
}
