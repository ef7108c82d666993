// The code's name for Compose's rememberSaveable with the default saver: hands on to the real one
// (RememberSaveables).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

public final class SaveableValues {
    private SaveableValues() {
    }

    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer) {
        return RememberSaveables.rememberSaveableValue(inputs, init, composer, 0);
    }
}
