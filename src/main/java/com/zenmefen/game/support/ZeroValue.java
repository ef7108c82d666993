/*
 * Singleton label whose id is always zero.
 */
package com.zenmefen.game.support;

public final class ZeroValue extends TypedLabel {
    public static final ZeroValue INSTANCE = new ZeroValue();

    @Override
    public final int getId() {
        return 0;
    }
}
