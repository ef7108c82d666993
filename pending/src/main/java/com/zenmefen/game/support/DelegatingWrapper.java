/*
 * Final ProxyBase subclass whose constructor only hands its ProtoMessageBase argument to the
 * superclass.
 */
package com.zenmefen.game.support;

public final class DelegatingWrapper extends ProxyBase {
    public DelegatingWrapper(ProtoMessageBase id) {
        super(id);
    }
}
