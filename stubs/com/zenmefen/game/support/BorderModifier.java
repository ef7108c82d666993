// Another name of CloseUtilsKt (the real infinite transitions and border modifier); other parts add their own members.
package com.zenmefen.game.support;

public class BorderModifier extends CloseUtilsKt {
    /** material3 CardDefaults.cardColors(containerColor) from a packed colour. */
    public static androidx.compose.material3.CardColors cardColors(long container, androidx.compose.runtime.Composer composer, int changed) {
        return ComposeBridges.cardColors(container, composer);
    }
}
