/*
 * Hands out the kotlinx serializer for MatchRecord by forwarding to its companion.
 */
package com.zenmefen.game.util;

import kotlinx.serialization.KSerializer;

public final class MatchRecordCompanion {
    public final KSerializer<MatchRecord> serializer() {
        return MatchRecord.Companion.serializer();
    }
}
