// Another name of ComposerUpdater (Compose's node Updater), with NodeHashes' key-hash write.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class NodeUpdater extends ComposerUpdater {
    private NodeUpdater() {
    }

    public static void applyKeyHash(int hash, Composer composer, int value, Function2 setter) {
        NodeHashes.apply(hash, composer, value, setter);
    }
}
