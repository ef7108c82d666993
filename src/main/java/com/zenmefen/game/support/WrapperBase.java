/*
 * An abstract base that stores the CoreDelegate passed to it at construction, for subclasses to
 * use.
 */
package com.zenmefen.game.support;

public abstract class WrapperBase {
    public final CoreDelegate delegate;

    public WrapperBase(CoreDelegate coreDelegate) {
        this.delegate = coreDelegate;
    }
}
