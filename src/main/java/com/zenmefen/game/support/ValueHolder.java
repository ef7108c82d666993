package com.zenmefen.game.support;

/**
 * Wraps a single ValueSource. The field is final and is never reassigned.
 */
public final class ValueHolder {

    public final ValueSource source;

    public ValueHolder(ValueSource source) {
        super();
        this.source = source;
    }

}
