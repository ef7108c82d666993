/*
 * Serializes a time instant as a single string and parses it back with the default instant parser.
 * One shared instance and a primitive string descriptor are used throughout.
 */
package com.zenmefen.game.support;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class InstantSerializer implements KSerializer {
    public static final InstantSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        INSTANCE = new InstantSerializer();
        // Because the descriptor declares a primitive string kind, formats write the instant as
        // one string value rather than as a structure.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.Instant", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TimeInstantCompanion companion = TimeInstant.Companion;
        String string = decoder.decodeString();
        InstantParser parser = InstantParsers.DEFAULT;
        companion.getClass();
        try {
            return ((ParsedInstant) parser.parse(string)).toInstant();
        } catch (IllegalArgumentException cause) {
            // A parse failure becomes an InstantParseException that carries the offending text and
            // keeps the original exception as its cause.
            throw new InstantParseException("Failed to parse an instant from '" + string + '\'', cause);
        }
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TimeInstant instant = (TimeInstant) value;
        // The string written is exactly the instant's toString output.
        encoder.encodeString(instant.toString());
    }
}
