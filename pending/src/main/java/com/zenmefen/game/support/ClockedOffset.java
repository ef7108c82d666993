/*
 * Computes an anchored position by adding three parts: the anchor's top-left, an offset taken from
 * the clock, and a value combined from the fraction and reading direction. The last specified
 * clock reading is kept in lastTime and reused while the clock reports an unspecified one.
 */
package com.zenmefen.game.support;

public final class ClockedOffset implements AnchorPositioner {
    public final LongCombiner source;
    public final ClockSource clock;
    public long lastTime;

    public ClockedOffset(LongCombiner source, ClockSource clock) {
        this.source = source;
        this.clock = clock;
        this.lastTime = 0L;
    }

    @Override
    public final long calculatePosition(IntBounds anchor, long origin, ReadingDirection direction, long fraction) {
        long position = this.clock.read();
        // Fall back to the last known value while the clock reports an unspecified one.
        if (!AnimationSpecs.isSpecified(position)) {
            position = this.lastTime;
        }
        this.lastTime = position;
        long packed = this.source.combine(fraction, 0L, direction);
        // The top is masked to 32 bits so that a negative value does not sign-extend over the left
        // half once packed.
        return PackedPoint.addPacked(PackedPoint.addPacked(((long) anchor.left) << 32 | (((long) anchor.top) & 4294967295L), ListFactory.toIntOffset(position)), packed);
    }
}
