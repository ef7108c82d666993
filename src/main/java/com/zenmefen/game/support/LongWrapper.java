/*
 * Holds a single final long on top of ValueBase.
 */
package com.zenmefen.game.support;

public final class LongWrapper extends ValueBase {
    public final long value;

    public LongWrapper(long value) {
        this.value = value;
    }
}
