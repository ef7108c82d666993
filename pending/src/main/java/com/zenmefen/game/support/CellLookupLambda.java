/*
 * Wraps a measured content size in padding and lays it out against stored constraints, as a
 * three-argument callback. The first two arguments are taken as content width and height, and the
 * third as the placement block handed on to layout. Both variant branches run the same expression,
 * so the variant value does not change the result.
 */
package com.zenmefen.game.support;

public final class CellLookupLambda extends LambdaBase implements BlockConsumer {
    public final long constraints;
    public final ItemMeasureScope scope;
    public final int horizontalPadding;
    public final int verticalPadding;
    public final int variant;

    public CellLookupLambda(ItemMeasureScope scope, long constraints, int horizontalPadding, int verticalPadding, int variant) {
        super(3);
        this.variant = variant;
        this.scope = scope;
        this.constraints = constraints;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        UnaryFunction unaryFunction = (UnaryFunction) obj3;
        switch (this.variant) {
            case 0:
                // Padding is added before constraining. For example, content of 100 by 40 with
                // paddings 16 and 8 asks for 116 by 48, and the constraints then limit that size.
                // The scope's density object does the layout, with empty default maps.
                return this.scope.density.layout(ConstraintMath.constrainWidth(intValue + this.horizontalPadding, this.constraints), ConstraintMath.constrainHeight(intValue2 + this.verticalPadding, this.constraints), DefaultMaps.INSTANCE, unaryFunction);
            default:
                return this.scope.density.layout(ConstraintMath.constrainWidth(intValue + this.horizontalPadding, this.constraints), ConstraintMath.constrainHeight(intValue2 + this.verticalPadding, this.constraints), DefaultMaps.INSTANCE, unaryFunction);
        }
    }
}
