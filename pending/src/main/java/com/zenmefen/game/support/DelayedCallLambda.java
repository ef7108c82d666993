/*
 * Adapts a one-argument callback that receives a numeric frame time into a call to
 * MathUtil.applyFrame. It passes the player's current scope along with the factor, spec, state and
 * inner function captured at construction, then returns the unit value.
 */
package com.zenmefen.game.support;

public final class DelayedCallLambda extends LambdaBase implements UnaryFunction {
    public final BattlePlayer player;
    public final float factor;
    public final FrameSpec options;
    public final FrameState state;
    public final UnaryFunction function;

    public DelayedCallLambda(BattlePlayer player, float f, FrameSpec options, FrameState state, UnaryFunction function1) {
        super(1);
        this.player = player;
        this.factor = f;
        this.options = options;
        this.state = state;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted, and longValue drops the fraction, so 16.9 becomes 16.
        long longValue = ((Number) obj).longValue();
        BattlePlayer player = this.player;
        // The scope is read from the player on every call, so the scope in force when the callback
        // fires is used; anything other than a FrameScope fails this cast.
        FrameScope frameScope = (FrameScope) player.current;
        MathUtil.applyFrame(frameScope, longValue, this.factor, this.options, this.state, this.function);
        return Unit2.INSTANCE;
    }
}
