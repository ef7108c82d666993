// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class TextureSampler {
    public enum MinFilter { LINEAR, LINEAR_MIPMAP_LINEAR }

    public enum MagFilter { LINEAR }

    public enum WrapMode { CLAMP_TO_EDGE, REPEAT }

    public TextureSampler() {
        this(MinFilter.LINEAR, MagFilter.LINEAR, WrapMode.CLAMP_TO_EDGE);
    }

    public TextureSampler(MinFilter minFilter, MagFilter magFilter, WrapMode wrapMode) {
    }
}
