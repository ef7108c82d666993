// Another name of ListFactory (Kotlin's list builders and composable lambdas) in the common
// package, with the composer's current compound key hash and the real material3 Checkbox.
package com.zenmefen.game.common;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenmefen.game.support.ListFactory;

public final class ComposeHelpers extends ListFactory {
    private ComposeHelpers() {
    }

    public static int compositeKeyHash(Composer composer) {
        return composer.getCompoundKeyHash();
    }

    public static void checkbox(boolean checked, kotlin.jvm.functions.Function1 onCheckedChange, Modifier modifier, boolean enabled,
            CheckboxColors colors, MutableInteractionSource interactionSource, Composer composer, int changed, int mask) {
        CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, interactionSource, composer, changed, mask);
    }
}
