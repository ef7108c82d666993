// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps, per entity, what its Builder was given; instance ids start at 1, 0 means none. */
public class RenderableManager {
    public enum PrimitiveType { TRIANGLES }

    /** One primitive of a renderable: its geometry and material. */
    public static class Primitive {
        public PrimitiveType type;
        public VertexBuffer vertices;
        public IndexBuffer indices;
        public int offset;
        public int count;
        public MaterialInstance material;
    }

    /** What is kept for one renderable entity. */
    public static class Renderable {
        public final int entity;
        public final Primitive[] primitives;
        public Box boundingBox;
        public int instances = 1;
        public int layerMask = 0x1;
        public float[] bones;

        Renderable(int entity, int count) {
            this.entity = entity;
            this.primitives = new Primitive[count];
            for (int i = 0; i < count; i++) primitives[i] = new Primitive();
        }
    }

    private final Map<Integer, Integer> instances = new HashMap<>();
    private final List<Renderable> renderables = new ArrayList<>();

    public RenderableManager() {
        renderables.add(null);
    }

    public synchronized boolean hasComponent(int entity) {
        return instances.containsKey(entity);
    }

    public synchronized int getInstance(int entity) {
        Integer instance = instances.get(entity);
        return instance == null ? 0 : instance;
    }

    /** The data kept for an instance, or null. */
    public synchronized Renderable getRenderable(int instance) {
        return instance > 0 && instance < renderables.size() ? renderables.get(instance) : null;
    }

    synchronized void put(Renderable renderable) {
        int instance = getInstance(renderable.entity);
        if (instance == 0) {
            instances.put(renderable.entity, renderables.size());
            renderables.add(renderable);
        } else {
            renderables.set(instance, renderable);
        }
    }

    /**
     * As with lights, the freed slot stays null here instead of taking Filament's last component.
     * Other renderables keep their instances, and ids are not reused.
     */
    public synchronized void destroy(int entity) {
        Integer instance = instances.remove(entity);
        if (instance != null) renderables.set(instance, null);
    }

    public synchronized void setLayerMask(int instance, int select, int values) {
        Renderable r = getRenderable(instance);
        if (r != null) r.layerMask = (r.layerMask & ~select) | (values & select);
    }

    public synchronized MaterialInstance getMaterialInstanceAt(int instance, int primitiveIndex) {
        Renderable r = getRenderable(instance);
        return r == null ? null : r.primitives[primitiveIndex].material;
    }

    public synchronized void setMaterialInstanceAt(int instance, int primitiveIndex, MaterialInstance material) {
        Renderable r = getRenderable(instance);
        if (r != null) r.primitives[primitiveIndex].material = material;
    }

    public synchronized void setGeometryAt(int instance, int primitiveIndex, PrimitiveType type,
                                           VertexBuffer vertices, IndexBuffer indices, int offset, int count) {
        Renderable r = getRenderable(instance);
        if (r == null) return;
        Primitive p = r.primitives[primitiveIndex];
        p.type = type;
        p.vertices = vertices;
        p.indices = indices;
        p.offset = offset;
        p.count = count;
    }

    /** Copies boneCount 4x4 matrices from the buffer, starting at matrix offset. */
    public synchronized void setBonesAsMatrices(int instance, Buffer matrices, int boneCount, int offset) {
        Renderable r = getRenderable(instance);
        if (r == null) return;
        if (r.bones == null || r.bones.length < (offset + boneCount) * 16) r.bones = new float[(offset + boneCount) * 16];
        FloatBuffer src = ((FloatBuffer) matrices).duplicate();
        src.get(r.bones, offset * 16, boneCount * 16);
    }

    public static class Builder {
        private final int count;
        private final Primitive[] primitives;
        private Box boundingBox;
        private int instances = 1;
        private boolean culling = true;

        public Builder(int count) {
            this.count = count;
            this.primitives = new Primitive[count];
            for (int i = 0; i < count; i++) primitives[i] = new Primitive();
        }

        public Builder boundingBox(Box box) {
            boundingBox = box;
            return this;
        }

        public Builder geometry(int index, PrimitiveType type, VertexBuffer vertices, IndexBuffer indices) {
            return geometry(index, type, vertices, indices, 0, indices.getIndexCount());
        }

        public Builder geometry(int index, PrimitiveType type, VertexBuffer vertices, IndexBuffer indices, int offset, int count) {
            Primitive p = primitives[index];
            p.type = type;
            p.vertices = vertices;
            p.indices = indices;
            p.offset = offset;
            p.count = count;
            return this;
        }

        public Builder material(int index, MaterialInstance material) {
            primitives[index].material = material;
            return this;
        }

        public Builder instances(int count) {
            instances = count;
            return this;
        }

        /**
         * This stub ignores the flag, as it does for receiveShadows, while Filament records both
         * shadow flags on the renderable.
         */
        public Builder castShadows(boolean enabled) {
            return this;
        }

        public Builder receiveShadows(boolean enabled) {
            return this;
        }

        public Builder culling(boolean enabled) {
            culling = enabled;
            return this;
        }

        /**
         * This stub ignores the value, while Filament stores the priority to order drawing.
         */
        public Builder priority(int priority) {
            return this;
        }

        public void build(Engine engine, int entity) {
            if (boundingBox == null && culling) throw new IllegalStateException("a culled renderable needs a bounding box");
            Renderable r = new Renderable(entity, count);
            // The Primitive objects are shared, not copied. Building twice from one Builder leaves
            // both renderables on the same primitives, so setGeometryAt or setMaterialInstanceAt
            // on one changes the other, whereas Filament copies the builder's data into each
            // component.
            for (int i = 0; i < count; i++) r.primitives[i] = primitives[i];
            r.boundingBox = boundingBox;
            r.instances = instances;
            engine.getRenderableManager().put(r);
            // As in Filament, a renderable gets a transform component when it has none.
            if (!engine.getTransformManager().hasComponent(entity)) engine.getTransformManager().create(entity);
        }
    }
}
