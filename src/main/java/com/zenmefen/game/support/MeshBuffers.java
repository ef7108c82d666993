package com.zenmefen.game.support;

import com.google.android.filament.IndexBuffer;
import com.google.android.filament.VertexBuffer;

/** One mesh on the GPU: its vertex and index buffers and their counts. */
public final class MeshBuffers {
    public final VertexBuffer vertexBuffer;
    public final IndexBuffer indexBuffer;
    public final int vertexCount;
    public final int indexCount;

    public MeshBuffers(VertexBuffer vertexBuffer, IndexBuffer indexBuffer, int vertexCount, int indexCount) {
        this.vertexBuffer = vertexBuffer;
        this.indexBuffer = indexBuffer;
        this.vertexCount = vertexCount;
        this.indexCount = indexCount;
    }
}
