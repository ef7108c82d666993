// Another name of CloseUtilsKt (the real infinite transitions and border modifier); other parts add their own members.
package com.zenmefen.game.support;

public class BorderModifier extends CloseUtilsKt {
    /** material3 CardDefaults.cardColors(containerColor) from a packed colour. */
    public static androidx.compose.material3.CardColors cardColors(long container, androidx.compose.runtime.Composer composer, int changed) {
        return ComposeBridges.cardColors(container, composer);
    }

    /** Compose's Dialog (a window over the screen) with the default properties. */
    @SuppressWarnings("unchecked")
    public static void alertDialog(kotlin.jvm.functions.Function0 onDismissRequest, Object properties, kotlin.jvm.functions.Function2 content,
            androidx.compose.runtime.Composer composer, int changed, int mask) {
        androidx.compose.ui.window.AndroidDialog_androidKt.Dialog(onDismissRequest, new androidx.compose.ui.window.DialogProperties(), content,
                composer, 0, 0);
    }
}
