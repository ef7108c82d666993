/*
 * Holds one bound delegate behind the Wrapper2 type and adds no behaviour.
 */
package com.zenmefen.game.support;

public final class ProxyHolder implements Wrapper2 {
    public final BoundDelegate delegate;

    public ProxyHolder(BoundDelegate boundDelegate) {
        this.delegate = boundDelegate;
    }
}
