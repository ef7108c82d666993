// Another name of ComposedModifierKt (modifier materialization, the rectangle shape).
package com.zenmefen.game.support;

import androidx.compose.ui.graphics.Shape;

public final class ComposeSupport extends ComposedModifierKt {
    public static final Shape RECTANGLE = defaultShape;

    public static int currentCompositeKeyHash(androidx.compose.runtime.Composer composer) {
        return composer.getCompoundKeyHash();
    }
}
