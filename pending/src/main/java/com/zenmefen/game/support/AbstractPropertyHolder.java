/*
 * Abstract base that keeps one MemberName, fixed when the object is constructed.
 */
package com.zenmefen.game.support;

public abstract class AbstractPropertyHolder {
    public final MemberName inner;

    public AbstractPropertyHolder(MemberName inner) {
        this.inner = inner;
    }
}
