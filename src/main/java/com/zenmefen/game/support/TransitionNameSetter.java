/*
 * A Runnable that, when run, gives each of the first count from-views its from-name and each
 * to-view its to-name, pair by pair.
 */
package com.zenmefen.game.support;

import android.view.View;

import java.util.ArrayList;

public final class TransitionNameSetter implements Runnable {
   public final int count;
   public final ArrayList fromViews;
   public final ArrayList fromNames;
   public final ArrayList toViews;
   public final ArrayList toNames;

   public TransitionNameSetter(int count, ArrayList fromViews, ArrayList fromNames, ArrayList toViews, ArrayList toNames) {
      super();
      this.count = count;
      this.fromViews = fromViews;
      this.fromNames = fromNames;
      this.toViews = toViews;
      this.toNames = toNames;
   }

   @Override
   public final void run() {
      // Each of the four lists needs at least count entries; a count of 0 sets nothing.
      for(int index = 0; index < this.count; ++index) {
         View fromView = (View)this.fromViews.get(index);
         String fromName = (String)this.fromNames.get(index);
         fromView.setTransitionName(fromName);
         View toView = (View)this.toViews.get(index);
         String toName = (String)this.toNames.get(index);
         toView.setTransitionName(toName);
      }

   }
}
