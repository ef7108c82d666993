/*
 * Abstract ConstraintLayout base for LayoutHost implementations, built with no context or
 * attributes and a zero default mode.
 */
package com.zenmefen.game.support;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHostView extends ConstraintLayout implements LayoutHost {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    protected ConstraintHostView() {
        super(null, null);
    }
}
