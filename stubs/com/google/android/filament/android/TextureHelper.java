// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament.android;

import android.graphics.Bitmap;

import com.google.android.filament.Engine;
import com.google.android.filament.Texture;

public final class TextureHelper {
    private TextureHelper() {
    }

    /** Uploads the bitmap's pixels to one level of the texture. */
    public static void setBitmap(Engine engine, Texture texture, int level, Bitmap bitmap) {
        int w = Math.max(1, texture.getWidth() >> level);
        int h = Math.max(1, texture.getHeight() >> level);
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            throw new IllegalArgumentException("bitmap is " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", level needs " + w + "x" + h);
        }
        java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.flip();
        texture.setImage(engine, level, new Texture.PixelBufferDescriptor(pixels, Texture.Format.RGBA, Texture.Type.UBYTE));
    }
}
