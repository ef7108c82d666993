/*
 * Keeps an overlay view on overlayParent's overlay in step with both animator callbacks and
 * scene-transition callbacks. While the view is shown, anchorView carries it under the
 * save_overlay_view tag. removeOverlay clears the tag, takes the view off the overlay and marks
 * the listener inactive. A reversed animation start re-adds the view and re-tags the anchor, which
 * undoes that.
 */
package com.zenmefen.game.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenmefen.game.R;

public final class OverlayRemovalListener extends AnimatorListenerAdapter implements TransitionObserver {
   public final OverlayOwner parent;
   public final ViewGroup overlayParent;
   public final View overlayView;
   public final View anchorView;

   /**
    * Starts true. It only gates removal on transition cancel, so a cancel after the overlay is
    * already removed does nothing.
    */
   public boolean active;

   public OverlayRemovalListener(
      OverlayOwner parent, ViewGroup overlayParent, View overlayView, View anchorView
   ) {
      this.active = true;
      this.parent = parent;
      this.overlayParent = overlayParent;
      this.overlayView = overlayView;
      this.anchorView = anchorView;
   }

   @Override
   public void onTransitionPause() {
   }

   @Override
   public void onTransitionCancel(SceneTransition transition) {
      if (this.active) {
         this.removeOverlay();
      }
   }

   @Override
   public void onTransitionStart(SceneTransition transition) {
   }

   @Override
   public void onTransitionEnd(SceneTransition transition) {
      // Only unregisters. The overlay is left in place, and removal on this path comes from the
      // animation-end callbacks.
      transition.removeListener(this);
   }

   @Override
   public void onTransitionResume() {
   }

   public void onAnimationEnd(Animator animation) {
      // This one-argument form removes the overlay unconditionally. The two-argument form below
      // skips removal when the animation ran in reverse.
      this.removeOverlay();
   }

   public void onAnimationEnd(Animator animation, boolean isReverse) {
      if (!isReverse) {
         this.removeOverlay();
      }
   }

   public void onAnimationPause(Animator animation) {
      // The view is detached only temporarily. The tag and the active flag are kept, so resume can
      // restore it.
      this.overlayParent.getOverlay().remove(this.overlayView);
   }

   public void onAnimationResume(Animator animation) {
      // If the view has no parent, it is re-added. If something else has claimed it, the owner is
      // cancelled rather than adding it twice.
      if (this.overlayView.getParent() == null) {
         this.overlayParent.getOverlay().add(this.overlayView);
      } else {
         this.parent.cancel();
      }
   }

   public void onAnimationStart(Animator animation, boolean isReverse) {
      if (isReverse) {
         this.anchorView.setTag(R.id.save_overlay_view, this.overlayView);
         this.overlayParent.getOverlay().add(this.overlayView);
         this.active = true;
      }
   }

   public void removeOverlay() {
      this.anchorView.setTag(R.id.save_overlay_view, null);
      this.overlayParent.getOverlay().remove(this.overlayView);
      this.active = false;
   }
}
