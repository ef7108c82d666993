// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps one local transform (column-major 4x4) and a parent per entity; instance ids start at 1. */
public class TransformManager {
    private final Map<Integer, Integer> instances = new HashMap<>();
    private final List<Integer> entities = new ArrayList<>();
    private final List<float[]> locals = new ArrayList<>();
    private final List<Integer> parents = new ArrayList<>();

    public TransformManager() {
        entities.add(0);
        locals.add(identity());
        parents.add(0);
    }

    private static float[] identity() {
        float[] m = new float[16];
        m[0] = m[5] = m[10] = m[15] = 1f;
        return m;
    }

    public synchronized boolean hasComponent(int entity) {
        return instances.containsKey(entity);
    }

    /** The entity's instance, or 0 when it has no transform. */
    public synchronized int getInstance(int entity) {
        Integer instance = instances.get(entity);
        return instance == null ? 0 : instance;
    }

    public synchronized int create(int entity) {
        return create(entity, 0, null);
    }

    public synchronized int create(int entity, int parent, float[] localTransform) {
        int instance = getInstance(entity);
        if (instance == 0) {
            instance = entities.size();
            entities.add(entity);
            locals.add(identity());
            parents.add(0);
            instances.put(entity, instance);
        }
        parents.set(instance, parent);
        if (localTransform != null) setTransform(instance, localTransform);
        return instance;
    }

    /**
     * Unlike Filament, which moves the last component into the freed slot, this slot keeps its
     * matrix under entity 0 and its instance is never reused. Transforms whose parent it was are
     * left with no parent.
     */
    public synchronized void destroy(int entity) {
        Integer instance = instances.remove(entity);
        if (instance == null) return;
        entities.set(instance, 0);
        for (int i = 0; i < parents.size(); i++) {
            if (parents.get(i) == (int) instance) parents.set(i, 0);
        }
    }

    public synchronized void setTransform(int instance, float[] localTransform) {
        if (instance <= 0 || instance >= locals.size()) return;
        System.arraycopy(localTransform, 0, locals.get(instance), 0, 16);
    }

    public synchronized float[] getTransform(int instance, float[] out) {
        if (out == null) out = new float[16];
        System.arraycopy(instance > 0 && instance < locals.size() ? locals.get(instance) : identity(), 0, out, 0, 16);
        return out;
    }

    public synchronized void setParent(int instance, int newParent) {
        if (instance > 0 && instance < parents.size()) parents.set(instance, newParent);
    }

    public synchronized int getParent(int instance) {
        int parent = instance > 0 && instance < parents.size() ? parents.get(instance) : 0;
        return parent == 0 ? 0 : entities.get(parent);
    }

    /** The local transform multiplied by those of all its parents. */
    public synchronized float[] getWorldTransform(int instance, float[] out) {
        float[] world = getTransform(instance, null);
        int parent = instance > 0 && instance < parents.size() ? parents.get(instance) : 0;
        for (int guard = 0; parent != 0 && guard < parents.size(); guard++) {
            world = multiply(locals.get(parent), world);
            parent = parents.get(parent);
        }
        if (out == null) out = new float[16];
        System.arraycopy(world, 0, out, 0, 16);
        return out;
    }

    private static float[] multiply(float[] a, float[] b) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int row = 0; row < 4; row++) {
                float s = 0f;
                for (int k = 0; k < 4; k++) s += a[k * 4 + row] * b[c * 4 + k];
                r[c * 4 + row] = s;
            }
        }
        return r;
    }
}
