/*
 * Wraps a proto message by passing it to the proxy base, adding nothing of its own.
 */
package com.zenmefen.game.support;

public final class ProtoProxy extends ProxyBase {
    public ProtoProxy(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
