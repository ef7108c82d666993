// Stand-in for Android's BitmapFactory under the code's own name BitmapCodec: decodes a whole
// byte array with the real BitmapFactory (null when it is no image).
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapCodec {
    private BitmapCodec() {
    }

    public static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
