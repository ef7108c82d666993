/*
 * Wraps a byte array together with a kind code. For kind 0, invoke returns a fresh
 * ByteArrayInputStream over the array; for any other kind, it returns the array's length boxed as
 * a Long.
 */
package com.zenmefen.game.support;

import java.io.ByteArrayInputStream;

public final class ByteArrayProvider extends LambdaBase implements ClickAction {
    public final int kind;
    public final byte[] bytes;

    public ByteArrayProvider(byte[] bytes, int kind) {
        super(0);
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        byte[] bytes = this.bytes;
        switch (kind) {
            case 0:
                return new ByteArrayInputStream(bytes);
            case 1:
                return Long.valueOf(bytes.length);
            default:
                return Long.valueOf(bytes.length);
        }
    }
}
