// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

public class Scene {
    private final Set<Integer> entities = new LinkedHashSet<>();
    private Skybox skybox;
    private Engine engine;

    Scene(Engine engine) {
        this.engine = engine;
    }

    public Scene() {
    }

    public synchronized void addEntity(int entity) {
        entities.add(entity);
    }

    public synchronized void removeEntity(int entity) {
        entities.remove(entity);
    }

    public synchronized boolean hasEntity(int entity) {
        return entities.contains(entity);
    }

    public synchronized int getEntityCount() {
        return entities.size();
    }

    public synchronized int[] getEntities() {
        int[] out = new int[entities.size()];
        int i = 0;
        for (int entity : entities) out[i++] = entity;
        return out;
    }

    public Skybox getSkybox() {
        return skybox;
    }

    public void setSkybox(Skybox skybox) {
        this.skybox = skybox;
    }

    /** The scene's entities that have a renderable component. */
    public synchronized int getRenderableCount() {
        if (engine == null) return 0;
        int n = 0;
        for (int e : entities) if (engine.getRenderableManager().hasComponent(e)) n++;
        return n;
    }

    /** The scene's entities that have a light component. */
    public synchronized int getLightCount() {
        if (engine == null) return 0;
        int n = 0;
        for (int e : entities) if (engine.getLightManager().hasComponent(e)) n++;
        return n;
    }
}
