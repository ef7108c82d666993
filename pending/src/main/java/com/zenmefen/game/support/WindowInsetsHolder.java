/*
 * Wraps a platform WindowInsets and caches its stable insets as InsetValues. The cache is built
 * from the four stable edges on the first getStableInsets call. setStableInsets replaces the
 * cache, and the copy constructor carries it over. Each consume call wraps the consumed platform
 * insets in a new ViewState.
 */
package com.zenmefen.game.support;

import android.view.WindowInsets;

public class WindowInsetsHolder extends InsetsHolderBase {
   public InsetValues stableInsets = null;

   public WindowInsetsHolder(ViewState state, WindowInsets insets) {
      super(state, insets);
   }

   public WindowInsetsHolder(ViewState state, WindowInsetsHolder other) {
      super(state, other);
      this.stableInsets = other.stableInsets;
   }

   @Override
   public ViewState consumeStableInsets() {
      return ViewState.wrap(null, this.platformInsets.consumeStableInsets());
   }

   @Override
   public ViewState consumeSystemWindowInsets() {
      return ViewState.wrap(null, this.platformInsets.consumeSystemWindowInsets());
   }

   @Override
   public final InsetValues getStableInsets() {
      // Once the cache is set, even by setStableInsets, the platform values are not read again.
      if (this.stableInsets == null) {
         WindowInsets insets = this.platformInsets;
         this.stableInsets = InsetValues.of(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
      }

      return this.stableInsets;
   }

   @Override
   public boolean isConsumed() {
      return this.platformInsets.isConsumed();
   }

   @Override
   public void setStableInsets(InsetValues insets) {
      this.stableInsets = insets;
   }
}
