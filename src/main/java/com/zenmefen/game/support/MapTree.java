package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The trees standing on the map. A point under a tree's canopy is sheltered: coverAt gives the
 * factor that damage there is multiplied by. Blasts and heavy vehicles wear trees down or clear them.
 */
public final class MapTree {
    static final float CANOPY_RADIUS = 2.5F;
    static final float COVER_FACTOR = 0.7F;

    /** Each tree as {x, z, health}. */
    final List<float[]> trees = new ArrayList<>();

    public MapTree(List<float[]> trees) {
        this.trees.addAll(trees);
    }

    public float coverAt(float x, float z) {
        for (float[] tree : trees) {
            float dx = tree[0] - x;
            float dz = tree[1] - z;
            if (dx * dx + dz * dz <= CANOPY_RADIUS * CANOPY_RADIUS) {
                return COVER_FACTOR;
            }
        }
        return 1.0F;
    }

    /** Trees within radius lose damage health and fall at zero; with uproot they all fall. */
    public void clearArea(float x, float z, float radius, float damage, boolean uproot) {
        Iterator<float[]> it = trees.iterator();
        while (it.hasNext()) {
            float[] tree = it.next();
            float dx = tree[0] - x;
            float dz = tree[1] - z;
            if (dx * dx + dz * dz <= radius * radius) {
                tree[2] -= damage;
                if (uproot || tree[2] <= 0.0F) {
                    it.remove();
                }
            }
        }
    }
}
