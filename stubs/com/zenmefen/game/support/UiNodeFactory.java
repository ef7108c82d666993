// The real ComposeUiNode's node constructor and modifier setter under the code's own name.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UiNodeFactory {
    private UiNodeFactory() {
    }

    public static Function0 newNode() {
        return ComposeNodeSlots.CONSTRUCTOR;
    }

    public static Function2 modifierSetter() {
        return ComposeNodeSlots.SET_MODIFIER;
    }
}
