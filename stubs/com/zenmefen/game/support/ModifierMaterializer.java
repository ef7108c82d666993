// Another name of ComposedModifierKt (modifier materialization, the rectangle shape).
package com.zenmefen.game.support;

public final class ModifierMaterializer extends ComposedModifierKt {
}
