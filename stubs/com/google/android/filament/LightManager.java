// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps each light's settings; instance ids start at 1, 0 means none. */
public class LightManager {
    public enum Type { DIRECTIONAL, POINT, SPOT }

    /** What is kept for one light. */
    public static class Light {
        public final int entity;
        public final Type type;
        public final float[] color = {1f, 1f, 1f};
        public float intensity = 100000f;
        public final float[] direction = {0f, -1f, 0f};
        public final float[] position = new float[3];
        public float falloff = 1f;
        public float innerCone;
        public float outerCone;
        public boolean castShadows;

        Light(int entity, Type type) {
            this.entity = entity;
            this.type = type;
        }
    }

    private final Map<Integer, Integer> instances = new HashMap<>();
    private final List<Light> lights = new ArrayList<>();

    public LightManager() {
        lights.add(null);
    }

    public synchronized boolean hasComponent(int entity) {
        return instances.containsKey(entity);
    }

    public synchronized int getInstance(int entity) {
        Integer instance = instances.get(entity);
        return instance == null ? 0 : instance;
    }

    public synchronized Light getLight(int instance) {
        return instance > 0 && instance < lights.size() ? lights.get(instance) : null;
    }

    synchronized void put(Light light) {
        int instance = getInstance(light.entity);
        if (instance == 0) {
            instances.put(light.entity, lights.size());
            lights.add(light);
        } else {
            lights.set(instance, light);
        }
    }

    /**
     * Unlike Filament, whose component managers move the last component into a freed slot, this
     * stub leaves a null hole. Other lights therefore keep their instances, and freed ids are
     * never reused.
     */
    public synchronized void destroy(int entity) {
        Integer instance = instances.remove(entity);
        if (instance != null) lights.set(instance, null);
    }

    public synchronized void setIntensity(int instance, float intensity) {
        Light light = getLight(instance);
        if (light != null) light.intensity = intensity;
    }

    public synchronized float getIntensity(int instance) {
        Light light = getLight(instance);
        return light == null ? 0f : light.intensity;
    }

    public synchronized void setColor(int instance, float r, float g, float b) {
        Light light = getLight(instance);
        if (light == null) return;
        light.color[0] = r; light.color[1] = g; light.color[2] = b;
    }

    public static class Builder {
        private final Light light;

        public Builder(Type type) {
            light = new Light(0, type);
        }

        public Builder color(float r, float g, float b) {
            light.color[0] = r; light.color[1] = g; light.color[2] = b;
            return this;
        }

        public Builder intensity(float intensity) {
            light.intensity = intensity;
            return this;
        }

        public Builder direction(float x, float y, float z) {
            light.direction[0] = x; light.direction[1] = y; light.direction[2] = z;
            return this;
        }

        public Builder falloff(float radius) {
            light.falloff = radius;
            return this;
        }

        public Builder spotLightCone(float inner, float outer) {
            light.innerCone = inner;
            light.outerCone = outer;
            return this;
        }

        public void build(Engine engine, int entity) {
            Light built = new Light(entity, light.type);
            System.arraycopy(light.color, 0, built.color, 0, 3);
            System.arraycopy(light.direction, 0, built.direction, 0, 3);
            System.arraycopy(light.position, 0, built.position, 0, 3);
            built.intensity = light.intensity;
            built.falloff = light.falloff;
            built.innerCone = light.innerCone;
            built.outerCone = light.outerCone;
            built.castShadows = light.castShadows;
            engine.getLightManager().put(built);
            if (!engine.getTransformManager().hasComponent(entity)) engine.getTransformManager().create(entity);
        }
    }
}
