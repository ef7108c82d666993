/*
 * Hosts composable content inside a dialog Window and sizes, places and insets its single child
 * view against that window. content invokes whatever two-argument function contentState currently
 * holds. onMeasureContent measures the child within the padding, picks this view's size, and may
 * enlarge the window when a wrap-content window is too short for the child. onLayoutContent then
 * centres the child, and onApplyInsets reduces incoming insets by the gaps left around it.
 * skipWindowResize and skipInsetAdjustment are read during measuring and insets handling, and each
 * switches off part of that window handling.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class DialogLayout extends ComposeViewBase implements InsetsListener {
    public final Window window;
    public final MutableState contentState;
    /**
     * When true, an overflowing child still gets the window flag, but the window is not set to
     * MATCH_PARENT in both directions.
     */
    public boolean skipWindowResize;
    /**
     * When true, insets pass through unchanged, the child is not given the extra pixel of
     * measuring room, and the window is left untouched after measuring.
     */
    public boolean skipInsetAdjustment;
    public boolean extraOption;
    public boolean shouldCreateComposition;

    public DialogLayout(Context context, Window window) {
        super(context, null);
        this.window = window;
        this.contentState = StateFactory.create(DefaultContent.EMPTY);
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.setInsetsListener(this, this);
        ViewSupport.setInsetsCallback(this, new ViewCallback(this, 1));
    }

    @Override
    public final void content(Composer composer, int i) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1735448596);
        // Bit 4 marks this instance as changed and bit 2 as unchanged. The content is skipped only
        // when the low two bits equal 2 and the composer is skipping.
        int changed = (composerImpl.changedInstance(this) ? 4 : 2) | i;
        if (((changed & 3) != 2 || !composerImpl.getSkipping())) {
            ((Function2) this.contentState.getValue()).invoke(composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Stores a RestartLambda built from the incoming flags and this view as the scope's
            // update action.
            scope.updateScope = new RestartLambda(i, 5, this);
        }
    }

    @Override
    public final InsetsState onApplyInsets(View view, InsetsState insets) {
        if (!this.skipInsetAdjustment) {
            View childAt = getChildAt(0);
            // These are the gaps between the child's edges and this view's edges, floored at zero.
            // For example, a 1080 wide view with the child spanning 140 to 940 gives 140 on each
            // side.
            int max = Math.max(0, childAt.getLeft());
            int max2 = Math.max(0, childAt.getTop());
            int max3 = Math.max(0, getWidth() - childAt.getRight());
            int max4 = Math.max(0, getHeight() - childAt.getBottom());
            // A new inset object is made only when at least one gap is non-zero; otherwise the
            // same insets object is returned.
            if (max != 0 || max2 != 0 || max3 != 0 || max4 != 0) {
                return insets.impl.inset(max, max2, max3, max4);
            }
        }
        return insets;
    }

    @Override
    public final void onLayoutContent(int l, int t, int r, int b, boolean z) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int paddingRight = getPaddingRight() + getPaddingLeft();
        int paddingBottom = getPaddingBottom() + getPaddingTop();
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Centres the child in the padded area. With l=0, r=1080, no padding and an 800 wide
        // child, the left edge is (1080-800)/2 = 140.
        int paddingLeft = getPaddingLeft() + (((r - l) - measuredWidth) - paddingRight) / 2;
        int paddingTop = getPaddingTop() + (((b - t) - measuredHeight) - paddingBottom) / 2;
        childAt.layout(paddingLeft, paddingTop, measuredWidth + paddingLeft, measuredHeight + paddingTop);
    }

    @Override
    public final void onMeasureContent(int i, int i2) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            DialogLayout.super.onMeasureContent(i, i2);
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int mode = View.MeasureSpec.getMode(i2);
        int availableHeight = size2;
        // For an AT_MOST height in a WRAP_CONTENT window, the child is offered one pixel more than
        // the limit. A child that does not fit therefore reports a height above size2.
        if (mode == Integer.MIN_VALUE && !this.skipWindowResize && !this.skipInsetAdjustment) {
            Window window = this.window;
            if (window.getAttributes().height == -2) {
                availableHeight = size2 + 1;
            }
        }
        int paddingRight = getPaddingRight() + getPaddingLeft();
        int paddingBottom = getPaddingBottom() + getPaddingTop();
        int i3 = size - paddingRight;
        if (i3 < 0) {
            i3 = 0;
        }
        int i4 = availableHeight - paddingBottom;
        if (i4 < 0) {
            i4 = 0;
        }
        int mode2 = View.MeasureSpec.getMode(i);
        // AT_MOST and EXACTLY specs are replaced by AT_MOST limits reduced by the padding. An
        // UNSPECIFIED spec (mode 0) is passed to the child unchanged.
        childAt.measure(mode2 != 0 ? View.MeasureSpec.makeMeasureSpec(i3, Integer.MIN_VALUE) : i, mode != 0 ? View.MeasureSpec.makeMeasureSpec(i4, Integer.MIN_VALUE) : i2);
        if (mode2 != Integer.MIN_VALUE) {
            // EXACTLY keeps the given width and UNSPECIFIED takes the child width plus padding.
            // AT_MOST, below, takes the smaller of the limit and the child.
            size = mode2 != 1073741824 ? childAt.getMeasuredWidth() + paddingRight : size;
        } else {
            size = Math.min(size, childAt.getMeasuredWidth() + paddingRight);
        }
        int height;
        if (mode != Integer.MIN_VALUE) {
            height = mode != 1073741824 ? childAt.getMeasuredHeight() + paddingBottom : size2;
        } else {
            height = Math.min(size2, childAt.getMeasuredHeight() + paddingBottom);
        }
        setMeasuredDimension(size, height);
        Window window2 = this.window;
        // Continues only when the child plus padding exceeds the original height limit in a
        // WRAP_CONTENT window. For example, with a limit of 1000, a child of 1001 leads on, while
        // the measured height itself stays clamped at 1000.
        if (this.skipInsetAdjustment || childAt.getMeasuredHeight() + paddingBottom <= size2 || window2.getAttributes().height != -2) {
            return;
        }
        window2.addFlags(Integer.MIN_VALUE);
        if (this.skipWindowResize) {
            return;
        }
        // Sets the window layout to MATCH_PARENT for both width and height.
        window2.setLayout(-1, -1);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }
}
