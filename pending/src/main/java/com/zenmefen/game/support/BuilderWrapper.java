/*
 * Wraps a message by passing it straight to ProxyBase's constructor.
 */
package com.zenmefen.game.support;

public final class BuilderWrapper extends ProxyBase {
    public BuilderWrapper(ProtoMessageBase message) {
        super(message);
    }
}
