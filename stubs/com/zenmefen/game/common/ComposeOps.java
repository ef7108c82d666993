// Another name of ComposerUpdater (node setters, scroll state and modifier through the real
// Composer) in the common package.
package com.zenmefen.game.common;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.support.ComposerUpdater;

import kotlin.jvm.functions.Function2;

public final class ComposeOps extends ComposerUpdater {
    private ComposeOps() {
    }

    public static void setNode(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }
}
