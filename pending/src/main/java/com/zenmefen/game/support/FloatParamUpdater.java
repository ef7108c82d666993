/*
 * Draws two segments across a DrawCommands scope at its full height: a full-length one (1.0) in
 * startColor, then one of the fraction read from valueProvider in endColor.
 */
package com.zenmefen.game.support;

public final class FloatParamUpdater extends LambdaBase implements UnaryFunction {
    public final long startColor;
    public final ClickAction valueProvider;
    public final long endColor;

    public FloatParamUpdater(long startColor, ClickAction valueProvider, long endColor) {
        super(1);
        this.startColor = startColor;
        this.valueProvider = valueProvider;
        this.endColor = endColor;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawCommands scope = (DrawCommands) obj;
        long size = scope.getSize();
        float height = PackedSize.height(size);
        ProgressBarComposable.drawSegment(1.0f, height, this.startColor, scope);
        // This segment is drawn second, after the full-length one. The provider's result is cast
        // to Number, so any other type throws ClassCastException.
        ProgressBarComposable.drawSegment(((Number) this.valueProvider.invoke()).floatValue(), height, this.endColor, scope);
        return Unit2.INSTANCE;
    }
}
