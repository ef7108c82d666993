/*
 * Hands out the kotlinx serializer for ActiveBooster by forwarding to its companion.
 */
package com.zenmefen.game.util;

import kotlinx.serialization.KSerializer;

public final class ActiveBoosterCompanion {
    public final KSerializer<ActiveBooster> serializer() {
        return ActiveBooster.Companion.serializer();
    }
}
