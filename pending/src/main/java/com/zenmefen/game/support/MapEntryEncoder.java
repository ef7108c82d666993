/*
 * Encodes Map entries, choosing its behavior by the kind fixed at construction. Kind 1 writes the
 * entry into the encoder context; every other kind rejects the value with an EncodingException
 * naming its class.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Encoder2 {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                // When value is null, getClass throws NullPointerException instead.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1: {
                // writes the entry's key and value as two fields
                Map.Entry entry = (Map.Entry) value;
                // value must be a Map.Entry and context an EncoderContext, or these casts throw
                // ClassCastException before anything is written.
                EncoderContext encoderContext = (EncoderContext) context;
                encoderContext.add(MapEntryFields.key, entry.getKey());
                encoderContext.add(MapEntryFields.value, entry.getValue());
                return;
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
