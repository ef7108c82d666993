// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.nio.Buffer;

/** Keeps the size and the pixels of each uploaded level. */
public class Texture {
    public enum Sampler { SAMPLER_2D }

    public enum InternalFormat { R8, RGBA8, SRGB8_A8 }

    public enum Format { R, RGBA }

    public enum Type { UBYTE }

    public static class PixelBufferDescriptor {
        /**
         * This stub keeps none of its arguments, so an uploaded level holds no pixels, unlike
         * Filament's descriptor, which carries the buffer to upload.
         */
        public PixelBufferDescriptor(Buffer storage, Format format, Type type) {
        }
    }

    private final int width;
    private final int height;
    private final int levels;
    private final Object[] images;

    Texture(int width, int height, int levels, Sampler sampler, InternalFormat format) {
        this.width = width;
        this.height = height;
        int maxLevels = 1 + (int) (Math.log(Math.max(1, Math.max(width, height))) / Math.log(2));
        this.levels = Math.max(1, Math.min(levels, maxLevels));
        this.images = new Object[this.levels];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    void upload(int level, Object image) {
        if (level < 0 || level >= levels) throw new IllegalArgumentException("level " + level + " of " + levels);
        images[level] = image;
    }

    public void setImage(Engine engine, int level, PixelBufferDescriptor buffer) {
        upload(level, buffer);
    }

    /**
     * This stub does nothing, so levels above 0 stay empty, whereas Filament fills them from level
     * 0.
     */
    public void generateMipmaps(Engine engine) {
    }

    public static class Builder {
        private int width = 1;
        private int height = 1;
        private int levels = 1;
        private Sampler sampler = Sampler.SAMPLER_2D;
        private InternalFormat format = InternalFormat.RGBA8;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder levels(int levels) {
            this.levels = levels;
            return this;
        }

        public Builder sampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        public Builder format(InternalFormat format) {
            this.format = format;
            return this;
        }

        public Texture build(Engine engine) {
            return engine.track(new Texture(width, height, levels, sampler, format));
        }
    }
}
