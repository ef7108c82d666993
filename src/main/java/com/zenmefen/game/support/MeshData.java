package com.zenmefen.game.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A mesh in memory, ready for upload: 52 bytes a vertex (position 3 floats, colour 4, tangent frame
 * 4, UV 2) and 32-bit indices, in native byte order.
 */
public final class MeshData {
    public final ByteBuffer vertexBuffer;
    public final ByteBuffer indexBuffer;
    public final int vertexCount;
    public final int indexCount;

    public MeshData(ByteBuffer vertexBuffer, ByteBuffer indexBuffer, int vertexCount, int indexCount) {
        this.vertexBuffer = vertexBuffer;
        this.indexBuffer = indexBuffer;
        this.vertexCount = vertexCount;
        this.indexCount = indexCount;
    }

    /** Packs the vertices (13 floats each) and the indices. */
    public MeshData(List vertices, List indices) {
        this(ByteBuffer.allocateDirect(vertices.size() * 52).order(ByteOrder.nativeOrder()),
                ByteBuffer.allocateDirect(indices.size() * 4).order(ByteOrder.nativeOrder()),
                vertices.size(), indices.size());
        for (Object vertex : vertices) {
            for (float value : (float[]) vertex) {
                vertexBuffer.putFloat(value);
            }
        }
        for (Object index : indices) {
            indexBuffer.putInt(((Number) index).intValue());
        }
        vertexBuffer.flip();
        indexBuffer.flip();
    }
}
