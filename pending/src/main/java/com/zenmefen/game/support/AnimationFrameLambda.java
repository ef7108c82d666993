/*
 * Holds one of three per-frame callbacks, chosen by variant, that share the fields amount, target
 * and extra. Variant 0 draws a shape with a brush inside a drawing transaction that is saved and
 * then restored, shifted along x by amount and rotated. Variant 1 starts animating target toward
 * amount when its current value differs from amount. Any other variant advances target by one
 * frame from a frame time in nanoseconds and passes the change to the callback held in extra.
 */
package com.zenmefen.game.support;

public final class AnimationFrameLambda extends LambdaBase implements UnaryFunction {
    public final int variant;
    public final Object target;
    public final float amount;
    public final Object extra;

    /**
     * Builds the drawing variant, with target as the shape and extra as the brush.
     */
    public AnimationFrameLambda(float amount, ShapeSpec shape, BrushSpec brush) {
        super(1);
        this.variant = 0;
        this.amount = amount;
        this.target = shape;
        this.extra = brush;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        Object extra = this.extra;
        float amount = this.amount;
        Object target = this.target;
        switch (variant) {
            case 0:
                {
                    LayerDrawScope drawScope = (LayerDrawScope) p1;
                    drawScope.prepare();
                    ShapeSpec shape = (ShapeSpec) target;
                    BrushSpec brush = (BrushSpec) extra;
                    // The size is captured before the transaction begins so that the finally block
                    // can restore it even if rendering throws. The translate and rotate only apply
                    // to what renderLayer draws inside the transaction.
                    SensorLogContext sensorCollector = drawScope.drawContext.sensorCollector;
                    long previousSize = sensorCollector.currentSize();
                    sensorCollector.transaction().begin();
                    try {
                        CacheStore composeCollector = (CacheStore) sensorCollector.graphicsLayer;
                        composeCollector.translate(amount, 0.0f);
                        composeCollector.rotate(0L, 45.0f);
                        DrawUtils.renderLayer(drawScope, shape, brush);
                    } finally {
                        Narratives.restore(sensorCollector, previousSize);
                    }
                    return unit2;
                }
            case 1:
                {
                    EffectScope effectScope = (EffectScope) p1;
                    AnimatableState animatableState = (AnimatableState) target;
                    // An animation is launched only when the state's value differs from amount.
                    // When the values are equal, the method just returns the handle.
                    if (((Number) animatableState.valueState.getValue()).floatValue() != amount) {
                        PendingEventQueue.obtainPrintedLogMessage((LaunchScope) extra, null, null, new AnimateValueLambda(animatableState, amount, null), 3);
                    }
                    return new DisposeHandle(2);
                }
            default:
                {
                    long animationTimeNanos = ((Number) p1).longValue();
                    AnimatableValue animatableValue = (AnimatableValue) target;
                    // Long.MIN_VALUE marks a value that has not seen a frame yet. The first frame
                    // sets the baseline, so its elapsed time is zero.
                    if (animatableValue.lastTimeNanos == Long.MIN_VALUE) {
                        animatableValue.lastTimeNanos = animationTimeNanos;
                    }
                    float velocity;
                    ScalarVector velocityVector = new ScalarVector(velocity = animatableValue.velocity);
                    ScalarVector zero = AnimatableValue.ZERO;
                    long playTimeNanos;
                    // When amount is zero, the spec supplies the play time instead, which also
                    // avoids dividing by zero below.
                    if (amount == 0.0f) {
                        VectorizedSpec scope = animatableValue.scope;
                        ScalarVector initialVector = new ScalarVector(velocity);
                        AnimatableValue.getDefaults().getClass();
                        playTimeNanos = scope.pack(initialVector, zero, animatableValue.targetValue);
                    } else {
                        // Elapsed time is divided by amount. With lastTimeNanos at 1,000,000, a
                        // frame at 3,000,000 and an amount of 2, toNanos receives 1,000,000.
                        playTimeNanos = SerializerFactory2.toNanos((animationTimeNanos - animatableValue.lastTimeNanos) / amount);
                    }
                    VectorizedSpec scope = animatableValue.scope;
                    AnimatableValue.getDefaults().getClass();
                    float rootElement = ((ScalarVector) scope.resolve(playTimeNanos, velocityVector, zero, animatableValue.targetValue)).value;
                    VectorizedSpec nextScope = animatableValue.scope;
                    AnimatableValue.getDefaults().getClass();
                    animatableValue.targetValue = (ScalarVector) nextScope.fromPacked(playTimeNanos, velocityVector, zero, animatableValue.targetValue);
                    animatableValue.lastTimeNanos = animationTimeNanos;
                    // delta is the stored value before this frame minus the newly resolved value.
                    // The stored value is then replaced, so the callback receives the change for
                    // this frame.
                    float delta = animatableValue.velocity - rootElement;
                    animatableValue.velocity = rootElement;
                    ((UnaryFunction) extra).invoke(delta);
                    return unit2;
                }
        }
    }

    /**
     * Variant 0 expects a ShapeSpec and a BrushSpec, variant 1 expects an AnimatableState and a
     * LaunchScope, and any other variant expects an AnimatableValue and a UnaryFunction.
     */
    public AnimationFrameLambda(float amount, int variant, Object target, Object extra) {
        super(1);
        this.variant = variant;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }
}
