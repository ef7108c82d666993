/*
 * Hands out TweenVectorSpec instances built from a fixed size, offset and FloatTransform, and
 * ignores the converter passed to create. Equality and hashing cover the same three fields, so two
 * factories with equal settings are interchangeable.
 */
package com.zenmefen.game.support;

public final class BufferedFlowFactory implements SpecProvider {
    public final int size;
    public final int offset;
    public final FloatTransform dispatcher;

    public BufferedFlowFactory(int i, FloatTransform transform, int i3) {
        // When bit value 4 of i3 is set, EasingCurves.DEFAULT replaces the given transform, and
        // offset is always 0; for example, (300, t, 4) gives size 300, offset 0 and the default
        // curve.
        this(i, 0, (i3 & 4) != 0 ? EasingCurves.DEFAULT : transform);
    }

    @Override
    public final VectorizedSpec create(ConverterSpec converter) {
        return new TweenVectorSpec(this.size, this.offset, this.dispatcher);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof BufferedFlowFactory)) {
            return false;
        }
        BufferedFlowFactory other = (BufferedFlowFactory) obj;
        return other.size == this.size && other.offset == this.offset && Strings.areEqual(other.dispatcher, this.dispatcher);
    }

    public final int hashCode() {
        // Mixes size, dispatcher and offset with multiplier 31, using exactly the fields compared
        // in equals, so equal factories hash alike.
        return ((this.dispatcher.hashCode() + (this.size * 31)) * 31) + this.offset;
    }

    public BufferedFlowFactory(int i, int i2, FloatTransform transform) {
        this.size = i;
        this.offset = i2;
        this.dispatcher = transform;
    }
}
