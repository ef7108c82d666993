/*
 * A single function class that serves two callbacks, chosen by kind. Kind 0 receives an effect
 * scope and returns a new EffectHandler bound to the owner with code 2. Any other kind receives a
 * disposable scope, invokes the owner's callback only while the owner's state is enabled, and
 * returns Unit.
 */
package com.zenmefen.game.support;

public final class DispatchFunction extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final DispatchOwner owner;

    public DispatchFunction(DispatchOwner owner, int kind) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value1) {
        int kind = this.kind;
        DispatchOwner owner = this.owner;

        switch (kind) {
            case 0:
                {
                    EffectScope scope = (EffectScope) value1;
                    return new EffectHandler(owner, 2);
                }

            default:
                {
                    DisposableScope scope = (DisposableScope) value1;
                    if (owner.state.enabled) {
                        owner.callback.invoke();
                    }
                    return UnitValue.INSTANCE;
                }
        }
    }
}
