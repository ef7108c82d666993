package com.zenmefen.game.support;

/**
 * A click wrapper that runs the function it holds; kind names the call site that built it.
 */
public final class InvokeLambda implements NoArgFunction {
    public final int kind;
    public final NoArgFunction action;

    public InvokeLambda(int kind, NoArgFunction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        return this.action.invoke();
    }
}
