/*
 * Measures a single child with constraints that a subclass derives, then reports the child's own
 * size as the layout size. All four intrinsic queries pass straight through to the child, so
 * subclasses only shape the constraints used in measure.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

public abstract class MeasurePolicyBase extends Entity implements IntrinsicSizeMeasurer {
    public abstract long computeOffset(Scope scope, long constraints);

    public abstract boolean isReversed();

    @Override
    public int getMinIntrinsicHeight(IntrinsicScope intrinsicScope, Scope scope, int size) {
        return scope.minIntrinsicHeight(size);
    }

    @Override
    public final LayoutResult measure(Factory factory, Scope scope, long constraints) {
        // When isReversed is true the derived constraints are first passed through
        // ConstraintMath.constrain with the incoming ones; otherwise they go to the child as
        // returned.
        long childConstraints = computeOffset(scope, constraints);
        Placeable placeable = scope.measure(isReversed() ? ConstraintMath.constrain(constraints, childConstraints) : childConstraints);
        int width = placeable.width;
        int height = placeable.height;
        // The result has the child's size and an empty alignment map; DrawLambda keeps the
        // placeable for placement.
        DrawLambda drawLambda = new DrawLambda(placeable, 6);
        return factory.createDefault(width, height, DefaultMaps.EMPTY, drawLambda);
    }

    @Override
    public int getMaxIntrinsicWidth(IntrinsicScope intrinsicScope, Scope scope, int size) {
        return scope.maxIntrinsicWidth(size);
    }

    @Override
    public int getMaxIntrinsicHeight(IntrinsicScope intrinsicScope, Scope scope, int size) {
        return scope.maxIntrinsicHeight(size);
    }

    @Override
    public int getMinIntrinsicWidth(IntrinsicScope intrinsicScope, Scope scope, int size) {
        return scope.minIntrinsicWidth(size);
    }
}
