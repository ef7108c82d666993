/*
 * One-argument function that treats its input as a ValueSource and looks up the key held by its
 * DrawerCompanion; both mode values perform the same lookup.
 */
package com.zenmefen.game.support;

public final class ProviderLambda extends LambdaBase implements UnaryFunction {
    public final int mode;
    public final DrawerCompanion source;

    public ProviderLambda(DrawerCompanion drawerCompanion, int mode) {
        super(1);
        this.mode = mode;
        this.source = drawerCompanion;
    }

    @Override
    public final Object invoke(Object input) {
        switch(this.mode) {
            case 0:
                return ((ValueSource)input).lookup(this.source.key);
            default:
                return ((ValueSource)input).lookup(this.source.key);
        }
    }
}
