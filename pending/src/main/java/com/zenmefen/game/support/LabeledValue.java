/*
 * Wraps a non-null ValueHolder as a DiagnosticSink whose text is this class's name, a colon and
 * the holder's text.
 */
package com.zenmefen.game.support;

public final class LabeledValue implements DiagnosticSink {
    public final ValueHolder wrapped;

    public LabeledValue(ValueHolder valueHolder) {
        valueHolder.getClass();
        this.wrapped = valueHolder;
    }

    @Override
    public final String toString() {
        return LabeledValue.class.getName() + ": " + this.wrapped;
    }
}
