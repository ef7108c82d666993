/*
 * Puts a view inside a FrameLayout marked as an Overlay and keeps it typed as a
 * CollapsibleActionView.
 */
package com.zenmefen.game.support;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionWrapper extends FrameLayout implements Overlay {
    public final CollapsibleActionView collapsibleView;

    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        // Throws ClassCastException before addView unless the view implements
        // CollapsibleActionView.
        this.collapsibleView = (CollapsibleActionView) view;
        addView(view);
    }
}
