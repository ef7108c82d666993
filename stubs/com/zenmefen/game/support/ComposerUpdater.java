// Stand-in for Compose's node Updater under the code's own names: writes a value into the current
// layout node through the real Composer the way Updater.set / Updater.update do, and scroll
// helpers that hand on to the real foundation. Updaters and UiHelpers are other names of it.
package com.zenmefen.game.support;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

public class ComposerUpdater {
    /** Updater.set: applies the value to the node when inserting or when it changed. */
    public static void set(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void m(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }

    public static void setModifier(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }

    /**
     * The code's update of a layout node's policy, locals and modifier: Updater.set (the node
     * gets the value on insertion too).
     */
    public static void update(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }

    public static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static ScrollState rememberScroll(Composer composer) {
        return rememberScrollState(composer);
    }

    public static Modifier verticalScroll(Modifier modifier, ScrollState state) {
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }

    public static Modifier scroll(Modifier modifier, ScrollState state) {
        return verticalScroll(modifier, state);
    }

    public static Modifier horizontalScroll(Modifier modifier, ScrollState state) {
        return ScrollKt.horizontalScroll(modifier, state, true, null, false);
    }

    public static ScrollState l(Composer composer) {
        return rememberScrollState(composer);
    }

    public static Modifier p(Modifier modifier, ScrollState state) {
        return verticalScroll(modifier, state);
    }

    public static Modifier j(Modifier modifier, ScrollState state) {
        return horizontalScroll(modifier, state);
    }

    public static ScrollState densityScope(Composer composer) {
        return rememberScrollState(composer);
    }

    public static Modifier then(Modifier modifier, ScrollState state) {
        return verticalScroll(modifier, state);
    }

    /** The code's other name of Updater.set. */
    public static void apply(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }
}
