// Another name of ComposedModifierKt (modifier materialization, the rectangle shape).
package com.zenmefen.game.support;

import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function1;

public final class ModifierSupport extends ComposedModifierKt {
    public static final Shape RECTANGLE = defaultShape, RECTANGLE_SHAPE = defaultShape, rectangle = defaultShape;
    public static final Function1 DEFAULT_INSPECTOR = InspectableValueKt.getNoInspectorInfo();
}
