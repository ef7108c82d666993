/*
 * Single-argument callback whose behaviour depends on kind, using one packed color. Kind 0 takes a
 * CacheDrawContext, builds a blur cache and a brush from the color, and registers a behind-content
 * draw with them. Any other kind sets the cursor handle info in a SemanticsReceiver.
 */
package com.zenmefen.game.support;

public final class ActionLambda2 extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final long color;

    public ActionLambda2(long color, int kind) {
        super(1);
        this.kind = kind;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CacheDrawContext scope = (CacheDrawContext) obj;
                // The radius is half of PackedSize.minDimension of the size, so a minimum of 30
                // gives 15.
                float radius = PackedSize.minDimension(scope.params.getSize()) / 2.0f;
                GameDefaults cachedPattern = Illuminant.createBlurCache(scope, radius);
                ColorBrush brush = ColorBrushes.of(BrushSpec.Companion, this.color);
                return scope.drawBehind(new AnimationFrameLambda(radius, cachedPattern, brush));
            default:
                ((SemanticsReceiver) obj).set(SelectionKeys.HANDLE_INFO, new HandleInfo(SelectionAnchor.Cursor, this.color, 2, true));
                return Unit2.INSTANCE;
        }
    }
}
