// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

public class Scene {
    private final Set<Integer> entities = new LinkedHashSet<>();
    private Skybox skybox;

    public synchronized void addEntity(int entity) {
        entities.add(entity);
    }

    public synchronized void addEntities(int[] list) {
        for (int entity : list) entities.add(entity);
    }

    public synchronized void removeEntity(int entity) {
        entities.remove(entity);
    }

    public synchronized void removeEntities(int[] list) {
        for (int entity : list) entities.remove(entity);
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
}
