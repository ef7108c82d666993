/*
 * Wraps raw image bytes in a PixelGrid of the given width and height, along with format and
 * rotation codes. It rejects data too short for the resolution; bounds and visible start unset.
 */
package com.zenmefen.game.support;

import android.graphics.Rect;

public final class ImageBuffer {
    public final PixelGrid pixels;
    public final int format;
    public final int rotation;
    public Rect bounds;
    public boolean visible;

    public ImageBuffer(byte[] bytes, int width, int height, int rotation, int format) {
        pixels = new PixelGrid(bytes, width, height);
        this.format = format;
        this.rotation = rotation;
        // This check runs after the PixelGrid is built. width × height must not exceed the byte
        // count, so 640 × 480 needs at least 307200 bytes; extra bytes are accepted.
        if (width * height > bytes.length) {
            throw new IllegalArgumentException(("Image data does not match the resolution. " + width + "x" + height + " > " + bytes.length));
        }
    }
}
