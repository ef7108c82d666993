/*
 * Value node holding a string with type id 6. getText returns the raw string, and appendTo writes
 * only its quoted form from CoroutineScopes.quote, ignoring depth, includeHtml and the output
 * settings.
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public abstract class StringValue extends ValueNode implements Serializable {
    public final String value;

    public StringValue(NodeOptions options, String str) {
        super(options);
        this.value = str;
    }

    @Override
    public final int typeId() {
        return 6;
    }

    @Override
    public final String getText() {
        return this.value;
    }

    @Override
    public final void appendTo(StringBuilder accum, int depth, boolean includeHtml, IndentOptions outputSettings) {
        accum.append(CoroutineScopes.quote(this.value));
    }
}
