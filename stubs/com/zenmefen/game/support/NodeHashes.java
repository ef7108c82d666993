// Stand-in for the composite-key-hash write of Compose's Updater.set under the code's own names:
// the callers test the condition themselves and this stores the hash and applies it to the node
// through the real Composer. NodeHashUpdater is another name of it.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public class NodeHashes {
    public static void apply(int hash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    public static void update(int hash, Composer composer, int value, Function2 setter) {
        apply(hash, composer, value, setter);
    }
}
