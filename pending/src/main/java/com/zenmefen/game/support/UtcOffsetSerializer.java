/*
 * Serializes an offset value as a single string. serialize writes its toString form, and
 * deserialize reads a string back and parses it with the primary offset format. The descriptor
 * declares a primitive STRING kind, and INSTANCE is the shared serializer.
 */
package com.zenmefen.game.support;

import java.time.format.DateTimeFormatter;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UtcOffsetSerializer implements KSerializer {
    public static final UtcOffsetSerializer INSTANCE = new UtcOffsetSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        // These getClass() calls only make null inputs throw NullPointerException.
        decoder.getClass();
        OffsetValueCompanion companion = OffsetValue.Companion;
        String decodeString = decoder.decodeString();
        CallbackBinder callbackBinder = OffsetFormats.primary;
        DateTimeFormatBase format = (OffsetFormat) callbackBinder.getValue();
        companion.getClass();
        decodeString.getClass();
        format.getClass();
        // Each of the three known formats is matched by identity and parsed with its own
        // DateTimeFormatter. Any other format falls back to its own parse method.
        if (format == callbackBinder.getValue()) {
            DateTimeFormatter formatter = (DateTimeFormatter) OffsetParsing.primaryFormatter.getValue();
            formatter.getClass();
            return OffsetParsing.parse(decodeString, formatter);
        } else if (format == ((OffsetFormat) OffsetFormats.secondary.getValue())) {
            DateTimeFormatter formatter = (DateTimeFormatter) OffsetParsing.secondaryFormatter.getValue();
            formatter.getClass();
            return OffsetParsing.parse(decodeString, formatter);
        } else if (format == ((OffsetFormat) OffsetFormats.tertiary.getValue())) {
            DateTimeFormatter formatter = (DateTimeFormatter) OffsetParsing.tertiaryFormatter.getValue();
            formatter.getClass();
            return OffsetParsing.parse(decodeString, formatter);
        } else {
            return (OffsetValue) format.parse(decodeString);
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.getClass();
        ((OffsetValue) value).getClass();
        // Decoding reads this same string back through the primary format that deserialize looks
        // up.
        encoder.encodeString(((OffsetValue) value).toString());
    }
}
