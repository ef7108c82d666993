// Another name of ComposedModifierKt (modifier materialization, the rectangle shape).
package com.zenmefen.game.support;

import androidx.compose.ui.graphics.Shape;

public final class ModifierSupport extends ComposedModifierKt {
    public static final Shape RECTANGLE = defaultShape, rectangle = defaultShape;
    public static final Shape DEFAULT_INSPECTOR = defaultShape;
}
