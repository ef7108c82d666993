// Another name of BorderModifier (the real Compose Dialog and border modifier); dialog is its
// Dialog with the default properties.
package com.zenmefen.game.support;

public final class DialogKit extends BorderModifier {
    public static void dialog(kotlin.jvm.functions.Function0 onDismissRequest, Object properties, kotlin.jvm.functions.Function2 content,
            androidx.compose.runtime.Composer composer, int changed, int mask) {
        alertDialog(onDismissRequest, properties, content, composer, changed, mask);
    }
}
