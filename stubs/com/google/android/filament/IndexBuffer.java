// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Keeps the index count, type and a copy of the uploaded indices. */
public class IndexBuffer {
    private final int indexCount;
    private final Builder.IndexType type;
    private ByteBuffer data;

    IndexBuffer(int indexCount, Builder.IndexType type) {
        this.indexCount = indexCount;
        this.type = type;
    }

    public int getIndexCount() {
        return indexCount;
    }

    /** The index at a position, or -1 when nothing was uploaded there. */
    public synchronized int getIndex(int position) {
        if (data == null) return -1;
        int size = type == Builder.IndexType.USHORT ? 2 : 4;
        if ((position + 1) * size > data.capacity()) return -1;
        return type == Builder.IndexType.USHORT ? data.getShort(position * 2) & 0xFFFF : data.getInt(position * 4);
    }

    public void setBuffer(Engine engine, Buffer buffer) {
        setBuffer(engine, buffer, 0, 0);
    }

    public synchronized void setBuffer(Engine engine, Buffer buffer, int destOffsetInBytes, int count) {
        ByteBuffer bytes = VertexBuffer.toBytes(buffer);
        int size = destOffsetInBytes + bytes.remaining();
        if (data == null || data.capacity() < size) {
            ByteBuffer grown = ByteBuffer.allocate(size).order(java.nio.ByteOrder.nativeOrder());
            if (data != null) grown.put(data.duplicate());
            data = grown;
        }
        data.position(destOffsetInBytes);
        data.put(bytes);
        data.position(0);
    }

    public static class Builder {
        public enum IndexType { USHORT, UINT }

        private int indexCount;
        private IndexType type = IndexType.UINT;

        public Builder indexCount(int count) {
            indexCount = count;
            return this;
        }

        public Builder bufferType(IndexType type) {
            this.type = type;
            return this;
        }

        public IndexBuffer build(Engine engine) {
            return engine.track(new IndexBuffer(indexCount, type));
        }
    }
}
