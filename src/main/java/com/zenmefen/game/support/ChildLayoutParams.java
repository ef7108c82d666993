/*
 * Layout parameters with margins for child views, built from explicit sizes, from XML attributes
 * or by copying other parameters. All three constructors only pass their arguments to
 * MarginLayoutParams.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChildLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public ChildLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
