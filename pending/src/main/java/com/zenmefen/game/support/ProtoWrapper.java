/*
 * Wraps a message by handing it straight to the LazyHolder constructor.
 */
package com.zenmefen.game.support;

public final class ProtoWrapper extends LazyHolder {
    public ProtoWrapper(WrappedMessage message) {
        super(message);
    }
}
