// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class Viewport {
    public int width;
    public int height;

    public Viewport(int left, int bottom, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
