/*
 * Hands out the kotlinx serializer for RewardLedger by forwarding to its companion.
 */
package com.zenmefen.game.util;

import kotlinx.serialization.KSerializer;

public final class RewardLedgerCompanion {
    public final KSerializer<RewardLedger> serializer() {
        return RewardLedger.Companion.serializer();
    }
}
