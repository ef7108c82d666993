// Compose's Offset (a value class) held boxed under the code's own name: the packed x/y floats.
package com.zenmefen.game.support;

public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }
}
