/*
 * Layout node that measures its child once with the given constraints and reports a result with
 * the child's width and height and an empty map. Placement is left to a ProgressListener that
 * holds this node, the scope and the measured placeable.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

public final class MeasuredBoxNode extends Entity implements IntrinsicSizeMeasurer {
    public UnaryFunction layoutBlock;
    public boolean enabled;

    @Override
    public final MeasureResult measure(
            final Factory scope,
            final Constraints measurable,
            long constraints) {
        final Placeable placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;
        ProgressListener function1 =
                new ProgressListener(
                        this, scope, placeable, 12);
        return scope.createDefault(width, height, DefaultMaps.EMPTY, function1);
    }
}
