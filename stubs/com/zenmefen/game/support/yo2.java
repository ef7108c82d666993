// Another of the code's names for ComposedModifierKt (modifier materialization and the rectangle shape).
package com.zenmefen.game.support;

public final class yo2 extends ComposedModifierKt {
}
