package com.zenmefen.game.support;

import android.content.Context;

public final class ConstraintBarrierHelper extends LayoutHelperView {
    public BarrierWidget barrier;
    public int resolvedType;
    public int type;

    public ConstraintBarrierHelper(Context context) {
        super(context);
    }

    /**
     * barrier must be assigned before any of these accessors is used; they all dereference it.
     */
    public boolean getAllowsGoneWidget() {
        return this.barrier.allowsGoneWidget;
    }

    public int getMargin() {
        return this.barrier.margin;
    }

    public int getType() {
        return this.type;
    }

    // Types 5 and 6 are start/end and resolve to left/right depending on layout direction.
    @Override
    public final void resolveRtl(LayoutWidget widget, boolean z) {
        int i = this.type;
        this.resolvedType = i;
        // When z is set, 5 becomes 1 and 6 becomes 0; otherwise 5 becomes 0 and 6 becomes 1. Other
        // types pass through unchanged.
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
        if (widget instanceof BarrierWidget) {
            ((BarrierWidget) widget).barrierType = this.resolvedType;
        }
    }

    public void setAllowsGoneWidget(boolean z) {
        this.barrier.allowsGoneWidget = z;
    }

    public void setDpMargin(int i) {
        // Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
        int i2 = (int) ((i * getResources().getDisplayMetrics().density) + 0.5f);
        this.barrier.margin = i2;
    }

    public void setMargin(int i) {
        this.barrier.margin = i;
    }

    public void setType(int i) {
        this.type = i;
    }
}
