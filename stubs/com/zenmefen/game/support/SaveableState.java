// The code's name for Compose's rememberSaveable (androidx.compose.runtime.saveable): hands on to
// the real one through RememberSaveables.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

public final class SaveableState {
    private SaveableState() {
    }

    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer) {
        return RememberSaveables.rememberSaveableValue(inputs, init, composer, 0);
    }
}
