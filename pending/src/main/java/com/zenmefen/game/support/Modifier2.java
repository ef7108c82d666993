/*
 * Modifier chain contract: any and foldIn query or reduce the chain, and then links two modifiers,
 * treating Companion as the empty element.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.Modifier;

public interface Modifier2 {
    ModifierCompanion2 Companion = ModifierCompanion2.INSTANCE;

    boolean any(UnaryFunction predicate);

    Object foldIn(Object initial, BinaryFunction operation);

    default Modifier2 then(Modifier2 modifier2) {
        // Appending Companion returns this unchanged, so a.then(Companion) is a itself, not a new
        // ChainedModifier.
        if (modifier2 == Companion) {
            return this;
        }
        return new ChainedModifier(this, modifier2);
    }
}
