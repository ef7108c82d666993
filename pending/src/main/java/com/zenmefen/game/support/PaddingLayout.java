/*
 * Measures one child inside padding. The four insets are turned into pixels, the child is measured
 * with constraints shrunk by the total horizontal and vertical insets, and this node takes the
 * child's size plus the insets, clamped to the incoming constraints.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

public final class PaddingLayout extends ChildLayoutParams implements IntrinsicSizeMeasurer {
    public float right;
    public float bottom;
    public boolean fillWidth;
    public float left;
    public float top;

    @Override
    public final MeasureResult measure(Factory scope, MeasureScope measurable, long constraints) {
        int leftPx = scope.toPx(this.left);
        int horizontal = scope.toPx(this.right) + leftPx;
        int topPx = scope.toPx(this.top);
        int vertical = scope.toPx(this.bottom) + topPx;
        Placeable placeable = measurable.measureChild(ConstraintsUtil.offset(-horizontal, -vertical, constraints));
        // Example: left and right insets of 8 px around a 100-pixel-wide child give width 116,
        // unless the constraints cap it.
        int width = ConstraintsUtil.constrainWidth(placeable.width + horizontal, constraints);
        int height = ConstraintsUtil.constrainHeight(placeable.height + vertical, constraints);
        // Placement is deferred to the listener, which holds this node, the child and the scope.
        ProgressListener placement = new ProgressListener(this, placeable, scope, 13);
        return scope.createDefault(width, height, DefaultMaps.EMPTY, placement);
    }
}
