// Another name of NodeHashes (the composite key hash written into a layout node).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class NodeKeys extends NodeHashes {
    public static void setNodeKey(int hash, Composer composer, int value, Function2 setter) {
        apply(hash, composer, value, setter);
    }
}
