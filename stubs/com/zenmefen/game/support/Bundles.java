// Stand-in for androidx.core's bundleOf under the code's own name: a Bundle of the pairs (the real
// BundleKt.bundleOf puts each value under its key by type).
package com.zenmefen.game.support;

import android.os.Bundle;

import androidx.core.os.BundleKt;

public final class Bundles {
    private Bundles() {
    }

    public static Bundle bundleOf(LocalizedString... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = pairs[i].toKotlin();
        }
        return BundleKt.bundleOf(converted);
    }
}
