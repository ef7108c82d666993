/*
 * Mutable per-object render record that pairs a Filament material instance with its vertex and
 * index buffers, its slot and its layer. It also carries animation time, offset, scale, rotation,
 * tint, roughness, opacity, alpha and visibility values.
 */
package com.zenmefen.game.support;

import com.google.android.filament.IndexBuffer;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.VertexBuffer;

public final class RenderableEntry {
    public final int slot;
    public final MaterialInstance material;
    public final VertexBuffer vertexBuffer;
    public final IndexBuffer indexBuffer;
    public final int layerIndex;
    public float elapsed;
    public long startTime;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float scaleZ;
    public float rotation;
    public float tint;
    public float roughness;
    public float opacity;
    public float alpha;
    public boolean visible;

    public RenderableEntry(int slot, MaterialInstance materialInstance, VertexBuffer vertexBuffer, IndexBuffer indexBuffer, int layerIndex) {
        this.slot = slot;
        this.material = materialInstance;
        this.vertexBuffer = vertexBuffer;
        this.indexBuffer = indexBuffer;
        this.layerIndex = layerIndex;
        // Opacity, tint and alpha start at 1 and roughness at 0.5. Every other float starts at 0,
        // including the three scales, and visible starts false.
        this.opacity = 1.0f;
        this.roughness = 0.5f;
        this.tint = 1.0f;
        this.alpha = 1.0f;
    }
}
