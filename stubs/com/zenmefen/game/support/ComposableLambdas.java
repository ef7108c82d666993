// The code's name for remembering a composable lambda: hands on to ComposableLambda4.remembered
// (the real runtime's rememberComposableLambda).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static ComposableLambda4 remember(int key, Object block, Composer composer) {
        return ComposableLambda4.remembered(composer, key, block);
    }

    /** The step tracking panel's permission button label. */
    public static final kotlin.jvm.functions.Function3 buttonContent = com.zenmefen.game.common.ButtonLabel.of("GRANT STEP ACCESS");
}
