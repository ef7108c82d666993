/*
 * Subclasses LinearLayout.LayoutParams without adding state; each constructor forwards its
 * arguments unchanged to the matching superclass constructor, covering size, copy and
 * XML-attribute creation.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearParams extends LinearLayout.LayoutParams {
    public LinearParams(int width, int height) {
        super(width, height);
    }

    public LinearParams(LinearLayout.LayoutParams source) {
        super(source);
    }

    public LinearParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public LinearParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
