/*
 * Positions a CoordinatorLayout child through layoutChild, then records the child's laid-out top
 * and left in an OffsetHelper created on first layout. It shifts the view by the difference
 * between its current and recorded position.
 */
package com.zenmefen.game.support;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class OffsetBehavior extends LayoutBehavior {
   public OffsetHelper offsetHelper;

   @Override
   public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      // Layout must run first so that getTop and getLeft read the new position.
      this.layoutChild(parent, child, layoutDirection);
      if (this.offsetHelper == null) {
         this.offsetHelper = new OffsetHelper(child);
      }

      // remember where the view was laid out
      OffsetHelper helper = this.offsetHelper;
      View helperView = (View) helper.view;
      helper.layoutTop = helperView.getTop();
      helper.layoutLeft = helperView.getLeft();
      OffsetHelper current = this.offsetHelper;
      View view = (View) current.view;
      // layoutTop and layoutLeft were just read from this same view, so both shifts compute to
      // zero here.
      int topOffset = 0 - (view.getTop() - current.layoutTop);
      WeakHashMap viewMap = ViewRegistry.viewMap;
      view.offsetTopAndBottom(topOffset);
      view.offsetLeftAndRight(0 - (view.getLeft() - current.layoutLeft));
      return true;
   }

   /**
    * Subclasses may override this to place the child differently; the default passes the child and
    * direction to parent.q.
    */
   public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      parent.q(child, layoutDirection);
   }
}
