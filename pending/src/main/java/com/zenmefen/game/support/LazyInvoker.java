/*
 * A lazily run action on a property: kind 0 returns a new PropertyView over it, and any other kind
 * resolves the property against its own source with null as the second argument.
 */
package com.zenmefen.game.support;

public final class LazyInvoker implements ClickAction {
    public final int kind;
    public final AbstractProperty property;

    public LazyInvoker(AbstractProperty property, int kind) {
        this.kind = kind;
        this.property = property;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        AbstractProperty property = this.property;
        switch (kind) {
            case 0:
                return new PropertyView(property);
            default:
                // The source is fetched anew on each call, so a changed source gives a fresh
                // result.
                return property.resolve(property.source(), null);
        }
    }
}
