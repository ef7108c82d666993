// Another of the code's names for Images (the real foundation Image of a bitmap).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

public final class fc3 {
    public static void d(ImageBitmap bitmap, String contentDescription, Modifier modifier, float alpha, Composer composer,
            int changed, int mask) {
        Images.image(bitmap, contentDescription, modifier, alpha, composer, changed, mask);
    }
}
