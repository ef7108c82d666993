/*
 * A StringValue whose text getter returns the stored string; withScope returns a new TextNode with
 * the same string under the given scope.
 */
package com.zenmefen.game.support;

public final class TextNode extends StringValue {
    public TextNode(Scope scope, String str) {
        super(scope, str);
    }

    @Override
    public final Object getText2() {
        return this.value;
    }

    @Override
    public final ValueNode withScope(Scope scope) {
        return new TextNode(scope, this.value);
    }
}
