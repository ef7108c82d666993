/*
 * Hands out the kotlinx serializer for OpponentRecord by forwarding to its companion.
 */
package com.zenmefen.game.util;

import kotlinx.serialization.KSerializer;

public final class OpponentRecordCompanion {
    public final KSerializer<OpponentRecord> serializer() {
        return OpponentRecord.Companion.serializer();
    }
}
