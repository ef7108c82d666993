/*
 * Holds a key and value serializer pair. When invoked with a class descriptor builder, it passes
 * all three to a kotlinx.serialization helper, which fills in the descriptor.
 */
package com.zenmefen.game.support;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class SerialDescriptorLambda implements UnaryFunction {
    public final int kind;
    public final KSerializer keySerializer;
    public final KSerializer valueSerializer;

    public SerialDescriptorLambda(KSerializer keySerializer, KSerializer valueSerializer, int i) {
        this.kind = i;
        this.keySerializer = keySerializer;
        this.valueSerializer = valueSerializer;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object obj) {
        int i = this.kind;
        KSerializer valueSerializer = this.valueSerializer;
        KSerializer keySerializer = this.keySerializer;
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
        // Kind 0 builds a map-entry descriptor, and every other kind builds a pair descriptor, so
        // any kind other than 0 gets the pair layout.
        switch (i) {
            case 0:
                return MapEntrySerializer.a(keySerializer, valueSerializer, classSerialDescriptorBuilder);
            default:
                return PairSerializer.a(keySerializer, valueSerializer, classSerialDescriptorBuilder);
        }
    }
}
