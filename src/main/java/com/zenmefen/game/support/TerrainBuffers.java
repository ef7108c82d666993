/*
 * Holds a Filament vertex buffer and index buffer together with the index count and the
 * ByteBuffers holding their data. equals, hashCode and toString are value-based over all five
 * fields.
 */
package com.zenmefen.game.support;

import com.google.android.filament.IndexBuffer;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;

public final class TerrainBuffers {
    public final VertexBuffer vertexBuffer;
    public final IndexBuffer indexBuffer;
    public final int indexCount;
    public final ByteBuffer vertexData;
    public final ByteBuffer indexData;

    public TerrainBuffers(VertexBuffer vertexBuffer, IndexBuffer indexBuffer, int indexCount, ByteBuffer vertexData, ByteBuffer indexData) {
        this.vertexBuffer = vertexBuffer;
        this.indexBuffer = indexBuffer;
        this.indexCount = indexCount;
        this.vertexData = vertexData;
        this.indexData = indexData;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares each field with equals. None of this object's fields may be null, or
        // NullPointerException is thrown.
        if (this != o) {
            if (o instanceof TerrainBuffers) {
                TerrainBuffers other = (TerrainBuffers) o;
                // ByteBuffer equality and hash depend on the remaining bytes between position and
                // limit. Moving a buffer's position or changing its data therefore alters both.
                if (vertexBuffer.equals(other.vertexBuffer) && indexBuffer.equals(other.indexBuffer) && indexCount == other.indexCount && vertexData.equals(other.vertexData) && indexData.equals(other.indexData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = vertexBuffer.hashCode() * 31;
        int h1 = (indexBuffer.hashCode() + h) * 31;
        // indexCount, and then a constant 0, are folded in with IntHashMixer.mix, keeping the
        // multiply-by-31 chain used for the other fields.
        int h2 = IntHashMixer.mix(0, IntHashMixer.mix(indexCount, h1, 31), 31);
        int h3 = (vertexData.hashCode() + h2) * 31;
        return indexData.hashCode() + h3;
    }

    @Override
    public final String toString() {
        // renderable=0 is fixed text and is not read from any field.
        return "TerrainBuffers(vertexBuffer=" + vertexBuffer + ", indexBuffer=" + indexBuffer + ", indexCount=" + indexCount
                + ", renderable=0, vData=" + vertexData + ", iData=" + indexData + ")";
    }
}
