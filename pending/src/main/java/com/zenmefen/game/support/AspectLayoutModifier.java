/*
 * Measures one child under loosened minimum constraints, then clamps the child's size back into
 * the incoming constraints and hands placement to PlaceChildBlock.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

public final class AspectLayoutModifier extends Entity implements IntrinsicSizeMeasurer {
    public int sizeMode;
    public ChildPolicy childPolicy;

    @Override
    public final MeasureResult measure(Factory factory, Measurable measurable, long constraints) {
        int minWidth = this.sizeMode == 1 ? ConstraintBits.minWidth(constraints) : 0;
        int minHeight = this.sizeMode == 2 ? ConstraintBits.minHeight(constraints) : 0;
        Placeable placeable = measurable.measure(ConstraintFactory.create(minWidth, ConstraintBits.maxWidth(constraints), minHeight, ConstraintBits.maxHeight(constraints)));
        // sizeMode 1 passes on only the minimum width and sizeMode 2 only the minimum height. The
        // clamp keeps the reported size legal anyway: with min width 100, max 200 and sizeMode 2,
        // a child measured at 60 wide still reports 100.
        int width = MathUtil.clamp(placeable.width, ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints));
        int height = MathUtil.clamp(placeable.height, ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints));
        PlaceChildBlock layout = new PlaceChildBlock(this, width, placeable, height, factory);
        return factory.createDefault(width, height, DefaultMaps.empty, layout);
    }
}
