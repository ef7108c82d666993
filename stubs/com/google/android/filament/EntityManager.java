// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.HashSet;
import java.util.Set;

public class EntityManager {
    private static final EntityManager INSTANCE = new EntityManager();
    private final Set<Integer> alive = new HashSet<>();
    private int next = 1;

    public static EntityManager get() {
        return INSTANCE;
    }

    public synchronized int create() {
        int entity = next++;
        alive.add(entity);
        return entity;
    }

    public synchronized void destroy(int entity) {
        alive.remove(entity);
    }
}
