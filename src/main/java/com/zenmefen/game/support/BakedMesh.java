/*
 * Pairs a vertex float array with an index array and compares, hashes and prints them by content
 * rather than by array identity.
 */
package com.zenmefen.game.support;

import java.util.Arrays;

public final class BakedMesh {
    public final float[] vertices;
    public final int[] indices;

    public BakedMesh(float[] vertices, int[] indices) {
        this.vertices = vertices;
        this.indices = indices;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof BakedMesh) {
            BakedMesh bakedMesh = (BakedMesh) other;
            // Arrays.equals compares element by element, so meshes built from separate arrays with
            // equal contents are equal; float elements compare by bits, so NaN equals NaN and 0.0
            // differs from -0.0.
            if (Arrays.equals(this.vertices, bakedMesh.vertices) && Arrays.equals(this.indices, bakedMesh.indices)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constructor keeps the caller's arrays, so writing to them later changes this mesh's
        // hash and equality.
        return Arrays.hashCode(this.indices) + (Arrays.hashCode(this.vertices) * 31);
    }

    @Override
    public final String toString() {
        return Easing.concat("BakedMesh(vertices=", Arrays.toString(this.vertices), ", indices=", Arrays.toString(this.indices), ")");
    }
}
