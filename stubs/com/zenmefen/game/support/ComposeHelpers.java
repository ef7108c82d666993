// Another name of ListFactory (Kotlin's list builders and composable lambdas) in the support
// package: the members hand on to the real library.
package com.zenmefen.game.support;

public final class ComposeHelpers extends ListFactory {
    private ComposeHelpers() {
    }

    public static androidx.compose.ui.Modifier materialize(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static final androidx.compose.ui.graphics.Shape panelShape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();

    /** Three texts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void setKeyHash(int hash, androidx.compose.runtime.Composer composer, int value, kotlin.jvm.functions.Function2 setter) {
        NodeHashes.apply(hash, composer, value, setter);
    }
}
