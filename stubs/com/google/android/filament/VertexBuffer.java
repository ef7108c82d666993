// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.EnumMap;
import java.util.Map;

/** Keeps the attribute layout and a copy of each buffer's bytes. */
public class VertexBuffer {
    public enum VertexAttribute { POSITION, TANGENTS, COLOR, UV0 }

    public enum AttributeType { FLOAT2, FLOAT3, FLOAT4 }

    /** Where one attribute lies: its buffer, type, byte offset and byte stride. */
    public static class Attribute {
        public final int bufferIndex;
        public final AttributeType type;
        public final int byteOffset;
        public final int byteStride;

        Attribute(int bufferIndex, AttributeType type, int byteOffset, int byteStride) {
            this.bufferIndex = bufferIndex;
            this.type = type;
            this.byteOffset = byteOffset;
            this.byteStride = byteStride;
        }
    }

    private final int vertexCount;
    private final Map<VertexAttribute, Attribute> attributes;
    private final ByteBuffer[] buffers;

    VertexBuffer(int vertexCount, int bufferCount, Map<VertexAttribute, Attribute> attributes) {
        this.vertexCount = vertexCount;
        this.attributes = attributes;
        this.buffers = new ByteBuffer[bufferCount];
    }

    public int getVertexCount() {
        return vertexCount;
    }

    /** A copy of what was last uploaded to the buffer, or null. */
    public synchronized ByteBuffer getBufferAt(int bufferIndex) {
        return buffers[bufferIndex] == null ? null : buffers[bufferIndex].duplicate().order(ByteOrder.nativeOrder());
    }

    /** The floats of an attribute at one vertex. */
    public synchronized float[] getFloats(VertexAttribute attribute, int vertex, int count) {
        Attribute a = attributes.get(attribute);
        ByteBuffer b = a == null ? null : getBufferAt(a.bufferIndex);
        if (b == null) return null;
        int stride = a.byteStride == 0 ? count * 4 : a.byteStride;
        float[] out = new float[count];
        for (int i = 0; i < count; i++) out[i] = b.getFloat(vertex * stride + a.byteOffset + i * 4);
        return out;
    }

    public void setBufferAt(Engine engine, int bufferIndex, Buffer buffer) {
        setBufferAt(engine, bufferIndex, buffer, 0, 0);
    }

    /**
     * This stub ignores the count argument and the engine and copies every remaining element of
     * the buffer, whereas Filament uses count to limit how many elements are taken.
     */
    public synchronized void setBufferAt(Engine engine, int bufferIndex, Buffer buffer, int destOffsetInBytes, int count) {
        ByteBuffer bytes = toBytes(buffer);
        ByteBuffer target = buffers[bufferIndex];
        int size = destOffsetInBytes + bytes.remaining();
        if (target == null || target.capacity() < size) {
            ByteBuffer grown = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
            if (target != null) grown.put(target.duplicate());
            target = grown;
        }
        target.position(destOffsetInBytes);
        target.put(bytes);
        target.position(0);
        buffers[bufferIndex] = target;
    }

    static ByteBuffer toBytes(Buffer buffer) {
        if (buffer instanceof ByteBuffer) return ((ByteBuffer) buffer).duplicate().order(ByteOrder.nativeOrder());
        if (buffer instanceof FloatBuffer) {
            FloatBuffer src = ((FloatBuffer) buffer).duplicate();
            ByteBuffer out = ByteBuffer.allocate(src.remaining() * 4).order(ByteOrder.nativeOrder());
            out.asFloatBuffer().put(src);
            return out;
        }
        if (buffer instanceof java.nio.ShortBuffer) {
            java.nio.ShortBuffer src = ((java.nio.ShortBuffer) buffer).duplicate();
            ByteBuffer out = ByteBuffer.allocate(src.remaining() * 2).order(ByteOrder.nativeOrder());
            out.asShortBuffer().put(src);
            return out;
        }
        if (buffer instanceof java.nio.IntBuffer) {
            java.nio.IntBuffer src = ((java.nio.IntBuffer) buffer).duplicate();
            ByteBuffer out = ByteBuffer.allocate(src.remaining() * 4).order(ByteOrder.nativeOrder());
            out.asIntBuffer().put(src);
            return out;
        }
        throw new IllegalArgumentException("unsupported buffer " + buffer);
    }

    public static class Builder {
        private int vertexCount;
        private int bufferCount = 1;
        private final Map<VertexAttribute, Attribute> attributes = new EnumMap<>(VertexAttribute.class);

        public Builder vertexCount(int count) {
            vertexCount = count;
            return this;
        }

        public Builder bufferCount(int count) {
            bufferCount = count;
            return this;
        }

        public Builder attribute(VertexAttribute attribute, int bufferIndex, AttributeType type, int byteOffset, int byteStride) {
            attributes.put(attribute, new Attribute(bufferIndex, type, byteOffset, byteStride));
            return this;
        }

        public VertexBuffer build(Engine engine) {
            for (Attribute a : attributes.values()) {
                if (a.bufferIndex >= bufferCount) throw new IllegalStateException("attribute in buffer " + a.bufferIndex + " of " + bufferCount);
            }
            return engine.track(new VertexBuffer(vertexCount, bufferCount, attributes));
        }
    }
}
