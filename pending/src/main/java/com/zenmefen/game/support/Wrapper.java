/*
 * Adds nothing of its own; it only passes a ProtoMessageBase to ProxyBase.
 */
package com.zenmefen.game.support;

public final class Wrapper extends ProxyBase {
    public Wrapper(ProtoMessageBase base) {
        super(base);
    }
}
