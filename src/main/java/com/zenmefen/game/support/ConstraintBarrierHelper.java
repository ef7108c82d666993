/*
 * ConstraintLayout helper that configures a core Barrier. Its setters and getters pass margin and
 * gone-widget settings straight to the barrier field, which must be assigned before they are
 * called. resolveRtl maps the stored type into resolvedType and applies it to any Barrier widget
 * it is given.
 */
package com.zenmefen.game.support;

import android.content.Context;

public final class ConstraintBarrierHelper extends androidx.constraintlayout.widget.ConstraintHelper {
    public androidx.constraintlayout.core.widgets.Barrier barrier;
    public int resolvedType;
    public int type;

    public ConstraintBarrierHelper(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return this.barrier.getAllowsGoneWidget();
    }

    public int getMargin() {
        return this.barrier.getMargin();
    }

    public int getType() {
        return this.type;
    }

    // Types 5 and 6 are start/end and resolve to left/right depending on layout direction.
    @Override
    public final void resolveRtl(androidx.constraintlayout.core.widgets.ConstraintWidget widget, boolean z) {
        // Types other than 5 and 6 pass through unchanged. When z is true, 5 maps to 1 and 6 to 0;
        // otherwise 5 maps to 0 and 6 to 1.
        int i = this.type;
        this.resolvedType = i;
        if (z) {
            if (i == 5) {
                this.resolvedType = 1;
            } else if (i == 6) {
                this.resolvedType = 0;
            }
        } else if (i == 5) {
            this.resolvedType = 0;
        } else if (i == 6) {
            this.resolvedType = 1;
        }
        if (widget instanceof androidx.constraintlayout.core.widgets.Barrier) {
            ((androidx.constraintlayout.core.widgets.Barrier) widget).setBarrierType(this.resolvedType);
        }
    }

    public void setAllowsGoneWidget(boolean z) {
        this.barrier.setAllowsGoneWidget(z);
    }

    public void setDpMargin(int i) {
        // Converts dp to pixels with rounding. For example, 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        int i2 = (int) ((i * getResources().getDisplayMetrics().density) + 0.5f);
        this.barrier.setMargin(i2);
    }

    public void setMargin(int i) {
        this.barrier.setMargin(i);
    }

    public void setType(int i) {
        this.type = i;
    }
}
