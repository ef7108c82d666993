// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class Box {
    private final float[] center = new float[3];
    private final float[] halfExtent = new float[3];

    public Box() {
    }

    public Box(float cx, float cy, float cz, float hx, float hy, float hz) {
        setCenter(cx, cy, cz);
        setHalfExtent(hx, hy, hz);
    }

    public void setCenter(float x, float y, float z) {
        center[0] = x; center[1] = y; center[2] = z;
    }

    public void setHalfExtent(float x, float y, float z) {
        halfExtent[0] = x; halfExtent[1] = y; halfExtent[2] = z;
    }

    public float[] getCenter() {
        return center;
    }

    public float[] getHalfExtent() {
        return halfExtent;
    }
}
