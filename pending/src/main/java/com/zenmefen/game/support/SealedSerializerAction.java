/*
 * Adapts one of two static SealedClassSerializer helpers to the UnaryFunction interface. Kind 0
 * calls a, and any other kind calls b. Each call gets the stored serializer and the argument cast
 * to ClassSerialDescriptorBuilder.
 */
package com.zenmefen.game.support;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedSerializerAction implements UnaryFunction {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SealedSerializerAction(SealedClassSerializer sealedClassSerializer, int i) {
        this.kind = i;
        this.serializer = sealedClassSerializer;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object obj) {
        int i = this.kind;
        SealedClassSerializer sealedClassSerializer = this.serializer;
        switch (i) {
            case 0:
                // The argument must be a ClassSerialDescriptorBuilder, or the cast throws
                // ClassCastException.
                return SealedClassSerializer.a(sealedClassSerializer, (ClassSerialDescriptorBuilder) obj);
            default:
                return SealedClassSerializer.b(sealedClassSerializer, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
