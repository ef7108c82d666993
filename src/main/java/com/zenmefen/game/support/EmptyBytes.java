/*
 * Provides one shared zero-length byte array as a constant.
 */
package com.zenmefen.game.support;

import java.nio.ByteBuffer;

public abstract class EmptyBytes {

    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }
}
