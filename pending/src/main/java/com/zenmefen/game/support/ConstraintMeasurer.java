/*
 * Measures the Android view behind a constraint-solver widget and reports its size and baseline
 * back through a Measure object. The host sets the padding fields and the parent widthMeasureSpec
 * and heightMeasureSpec before measureChild runs, because each axis' child spec is derived from
 * them. For each axis measureChild maps the requested behavior to a MeasureSpec, reuses the
 * widget's cached size when a host flag allows it and the specs are compatible, and otherwise
 * measures the view, applies min/max limits and the dimension ratio, and re-measures exactly if
 * those changed the size.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintMeasurer {
    public final ConstraintLayout contentLayout;
    public int heightMeasureSpec;

    public final ConstraintLayout hostLayout;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;

    public int widthMeasureSpec;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.hostLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
    }

    /**
     * Decides whether a measurement made under spec i still holds for new spec i2 when the
     * widget's current size is i3. Equal specs always match; otherwise the new spec must be
     * EXACTLY, the old one AT_MOST or UNSPECIFIED, and the exact size equal to i3. Example: old
     * AT_MOST 500, new EXACTLY 300, size 300 gives true; size 280 gives false.
     */
    public static boolean isMeasureSpecCompatible(int i, int i2, int i3) {
        if (i == i2) {
            return true;
        }
        int mode = View.MeasureSpec.getMode(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i2);
        return mode2 == 1073741824 && (mode == Integer.MIN_VALUE || mode == 0) && i3 == size;
    }

    /**
     * A null widget, or one without a delegate, leaves measure untouched; otherwise measured size
     * and baseline are always written, and hasBaseline and needsSolverPass are written only after
     * an actual measure.
     */
    public final void measureChild(ConstraintWidget constraintWidget, Measure measure) {
        if (constraintWidget == null) {
            return;
        }
        ConstraintAnchor constraintAnchor = constraintWidget.leftAnchor;
        ConstraintAnchor constraintAnchor2 = constraintWidget.rightAnchor;
        // Visibility 8, the View.GONE value, yields zero size and baseline without measuring the
        // view.
        if (constraintWidget.visibility == 8) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }
        if (constraintWidget.delegate == null) {
            return;
        }
        SharedLayoutValues sharedValues = ConstraintLayout.z;
        int horizontalBehavior = measure.horizontalBehavior;
        int verticalBehavior = measure.verticalBehavior;
        int width = measure.width;
        int height = measure.height;
        int verticalPadding = this.topPadding + this.bottomPadding;
        int horizontalPadding = this.leftPadding + this.rightPadding;
        View view = constraintWidget.view;
        int widthSpec;
        // Ordinal 0 forces the exact requested width; 1 asks for a WRAP_CONTENT child spec from
        // the parent spec; 2 does the same but may pin the widget's current width; 3 asks for a
        // MATCH_PARENT spec less padding and margins; any other ordinal gives spec 0.
        switch (Easing.behaviorOrdinal(horizontalBehavior)) {
            case 0:
                widthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                break;
            case 1:
                widthSpec = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, horizontalPadding, -2);
                break;
            case 2: {
                widthSpec = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, horizontalPadding, -2);
                boolean matchConstraint = constraintWidget.horizontalBehavior == 1;
                int strategy = measure.strategy;
                // Only strategies 1 and 2 can pin the width: strategy 2 always does, otherwise it
                // is pinned when the widget's horizontalBehavior is not 1, when the view's
                // measured height already equals the widget height, or when the widget can grow in
                // height.
                if (strategy == 1 || strategy == 2) {
                    boolean sameHeight = view.getMeasuredHeight() == constraintWidget.getHeight();
                    if (measure.strategy == 2 || !matchConstraint || matchConstraint && sameHeight || constraintWidget.canGrowHeight()) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(), 1073741824);
                    }
                }
                break;
            }
            case 3: {
                // Example: padding 20 with right margin 8 and left margin 16 leaves 44 px the
                // child cannot use; a missing anchor contributes no margin.
                int margin = constraintAnchor2 != null ? constraintAnchor2.margin : 0;
                widthSpec = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, horizontalPadding + (constraintAnchor != null ? margin + constraintAnchor.margin : margin), -1);
                break;
            }
            default:
                widthSpec = 0;
                break;
        }
        int heightSpec;
        switch (Easing.behaviorOrdinal(verticalBehavior)) {
            case 0:
                heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                break;
            case 1:
                heightSpec = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, verticalPadding, -2);
                break;
            case 2: {
                heightSpec = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, verticalPadding, -2);
                boolean matchConstraint = constraintWidget.verticalBehavior == 1;
                int strategy = measure.strategy;
                if (strategy == 1 || strategy == 2) {
                    boolean sameWidth = view.getMeasuredWidth() == constraintWidget.getWidth();
                    if (measure.strategy == 2 || !matchConstraint || matchConstraint && sameWidth || constraintWidget.canGrowWidth()) {
                        heightSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(), 1073741824);
                    }
                }
                break;
            }
            case 3: {
                // Top and bottom margins are subtracted, read only when the right or left anchor
                // respectively is non-null.
                int margin = constraintAnchor2 != null ? constraintWidget.topAnchor.margin : 0;
                heightSpec = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, verticalPadding + (constraintAnchor != null ? margin + constraintWidget.bottomAnchor.margin : margin), -1);
                break;
            }
            default:
                heightSpec = 0;
                break;
        }
        // The cached size is reused only with host flag 256 set, a view whose measured size equals
        // the widget's and is smaller than the delegate's, an unchanged baseline, an unlocked
        // widget and new specs that isMeasureSpecCompatible accepts against the last ones.
        ResolvedWidget resolvedWidget = (ResolvedWidget) constraintWidget.delegate;
        ConstraintLayout constraintLayout = this.hostLayout;
        // Reuse the previous measurement when nothing relevant has changed
        if (resolvedWidget != null && ListFactory.hasFlag(constraintLayout.s, 256)
                && view.getMeasuredWidth() == constraintWidget.getWidth() && view.getMeasuredWidth() < resolvedWidget.getWidth()
                && view.getMeasuredHeight() == constraintWidget.getHeight() && view.getMeasuredHeight() < resolvedWidget.getHeight()
                && view.getBaseline() == constraintWidget.baselineDistance && !constraintWidget.isLocked()
                && isMeasureSpecCompatible(constraintWidget.lastWidthSpec, widthSpec, constraintWidget.getWidth())
                && isMeasureSpecCompatible(constraintWidget.lastHeightSpec, heightSpec, constraintWidget.getHeight())) {
            measure.measuredWidth = constraintWidget.getWidth();
            measure.measuredHeight = constraintWidget.getHeight();
            measure.measuredBaseline = constraintWidget.baselineDistance;
            return;
        }
        // Behavior 3 plus a positive dimensionRatio lets the ratio derive that axis from the
        // other, which must have behavior 1 or 4.
        boolean widthMatchConstraint = horizontalBehavior == 3;
        boolean heightMatchConstraint = verticalBehavior == 3;
        boolean heightWrapOrFixed = verticalBehavior == 4 || verticalBehavior == 1;
        boolean widthWrapOrFixed = horizontalBehavior == 4 || horizontalBehavior == 1;
        boolean useRatioForWidth = widthMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        boolean useRatioForHeight = heightMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        if (view != null) {
            ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
            int strategy = measure.strategy;
            int baseline;
            int resultHeight;
            int resultWidth;
            // Outside strategies 1 and 2, with both axes at behavior 3 and widget behaviors 0, the
            // view is skipped and zero size and baseline are reported.
            if (strategy != 1 && strategy != 2 && widthMatchConstraint && constraintWidget.horizontalBehavior == 0
                    && heightMatchConstraint && constraintWidget.verticalBehavior == 0) {
                baseline = 0;
                resultHeight = 0;
                resultWidth = 0;
            } else {
                if (view instanceof VirtualChildView && constraintWidget instanceof VirtualWidget) {
                    VirtualWidget virtualWidget = (VirtualWidget) constraintWidget;
                    ((VirtualChildView) view).measureVirtual(virtualWidget, widthSpec, heightSpec);
                } else {
                    view.measure(widthSpec, heightSpec);
                }
                // Recording the specs actually used lets the next cache check compare against
                // them; measureRequested is cleared because the request is served.
                constraintWidget.lastWidthSpec = widthSpec;
                constraintWidget.lastHeightSpec = heightSpec;
                constraintWidget.measureRequested = false;
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();
                // Min is applied before max, so max wins a conflict: measured 50 with min 80 and
                // max 70 gives 80, then 70; a limit of 0 or less is ignored.
                int minWidth = constraintWidget.minWidth;
                if (minWidth > 0) {
                    resultWidth = Math.max(minWidth, measuredWidth);
                } else {
                    resultWidth = measuredWidth;
                }
                int maxWidth = constraintWidget.maxWidth;
                if (maxWidth > 0) {
                    resultWidth = Math.min(maxWidth, resultWidth);
                }
                int minHeight = constraintWidget.minHeight;
                if (minHeight > 0) {
                    resultHeight = Math.max(minHeight, measuredHeight);
                } else {
                    resultHeight = measuredHeight;
                }
                int maxHeight = constraintWidget.maxHeight;
                if (maxHeight > 0) {
                    resultHeight = Math.min(maxHeight, resultHeight);
                }
                // Skipped when host flag 1 is set. Width from height rounds half up: height 100,
                // ratio 1.5 gives 150.5, stored as 150; height from width divides: width 200,
                // ratio 1.5 gives 133.8, stored as 133.
                if (!ListFactory.hasFlag(constraintLayout.s, 1)) {
                    if (useRatioForWidth && heightWrapOrFixed) {
                        resultWidth = (int) (resultHeight * constraintWidget.dimensionRatio + 0.5f);
                    } else if (useRatioForHeight && widthWrapOrFixed) {
                        resultHeight = (int) (resultWidth / constraintWidget.dimensionRatio + 0.5f);
                    }
                }
                // Only the changed axis switches to an EXACTLY spec before re-measuring, and the
                // results are read back from the view, so a view that ignores the spec still
                // reports its own size.
                if (measuredWidth != resultWidth || measuredHeight != resultHeight) {
                    if (measuredWidth != resultWidth) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(resultWidth, 1073741824);
                    }
                    if (measuredHeight != resultHeight) {
                        heightSpec = View.MeasureSpec.makeMeasureSpec(resultHeight, 1073741824);
                    }
                    view.measure(widthSpec, heightSpec);
                    constraintWidget.lastWidthSpec = widthSpec;
                    constraintWidget.lastHeightSpec = heightSpec;
                    constraintWidget.measureRequested = false;
                    resultWidth = view.getMeasuredWidth();
                    resultHeight = view.getMeasuredHeight();
                    baseline = view.getBaseline();
                }
            }
            // A baseline of -1 means none, but layoutParams.needsBaseline reports one anyway.
            // Another solver pass is needed when the size differs from the requested width or
            // height, or a real baseline differs from the stored baselineDistance.
            boolean hasBaseline = baseline != -1;
            measure.needsSolverPass = resultWidth != measure.width || resultHeight != measure.height;
            if (layoutParams.needsBaseline) {
                hasBaseline = true;
            }
            if (hasBaseline && baseline != -1 && constraintWidget.baselineDistance != baseline) {
                measure.needsSolverPass = true;
            }
            measure.measuredWidth = resultWidth;
            measure.measuredHeight = resultHeight;
            measure.hasBaseline = hasBaseline;
            measure.measuredBaseline = baseline;
        }
    }
}
