// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

/** Keeps every parameter as set: floats as a float[], a texture as {texture, sampler}. */
public class MaterialInstance {
    private final Material material;
    private final Map<String, Object> parameters = new HashMap<>();

    MaterialInstance(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    /** The value last set under the name, or null. */
    public synchronized Object getParameter(String name) {
        return parameters.get(name);
    }

    private synchronized void put(String name, Object value) {
        parameters.put(name, value);
    }

    public void setParameter(String name, float x) {
        put(name, new float[] {x});
    }

    public void setParameter(String name, float x, float y, float z) {
        put(name, new float[] {x, y, z});
    }

    public void setParameter(String name, float x, float y, float z, float w) {
        put(name, new float[] {x, y, z, w});
    }

    public void setParameter(String name, int x) {
        put(name, new int[] {x});
    }

    public void setParameter(String name, int x, int y, int z, int w) {
        put(name, new int[] {x, y, z, w});
    }

    public void setParameter(String name, boolean x, boolean y) {
        put(name, new boolean[] {x, y});
    }

    public void setParameter(String name, Colors.RgbType type, float r, float g, float b) {
        put(name, new float[] {r, g, b});
    }

    public void setParameter(String name, Texture texture, TextureSampler sampler) {
        put(name, new Object[] {texture, sampler});
    }

    public void setCullingMode(Material.CullingMode mode) {
    }

    public void setDepthWrite(boolean enable) {
    }
}
