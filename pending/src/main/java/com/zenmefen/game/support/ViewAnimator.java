/*
 * Drives property animations of one view that is held only through a weak reference, so this
 * object does not keep the view alive. Each method fetches the view first and does nothing once
 * the view has been collected. fadeTo and translateY start alpha and vertical-translation
 * animations. Duration, listener and cancel act on the same view's animator, and a duration or
 * listener set before an animation starts applies to that animation.
 */
package com.zenmefen.game.support;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimator {
    public final WeakReference viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void fadeTo(float alpha) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }

    }

    public final void translateY(float translationY) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }

    }

    public final void cancelAnimation() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }

    }

    public final void setDuration2(long duration) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

    }

    public final void setListener2(ViewAnimationListener listener) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                // A non-null listener is wrapped in a bridge that also carries the view, while
                // null clears any listener already set.
                view.animate().setListener(new AnimatorListenerBridge(listener, view));
            } else {
                view.animate().setListener(null);
            }
        }

    }
}
