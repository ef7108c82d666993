/*
 * Keeps a fixed pool of 32 Filament renderables and reuses them for short-lived markers; each is a
 * seeded, ragged disc mesh in one of three size layers. enqueueSpawn only queues a request. update
 * drains the queue and picks an entry for each request: a hidden entry of the matching layer
 * first, then any hidden entry, then the oldest one. It sets that entry's material and position
 * and adds it to the scene. The same call then ages every visible entry by a fixed step, updates
 * its material progress and transform, and removes it once its lifetime ends.
 */
package com.zenmefen.game.support;

import android.opengl.Matrix;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MarkerPool {
    public final Engine engine;
    public final Scene scene;
    public final ArrayList<RenderableEntry> markers;
    /**
     * Maps each entity to the material instance bound to it now, so update can tell when a swap is
     * needed and where progress goes.
     */
    public final HashMap activeInstances;
    /**
     * Alternate instances for spawns of size 4.5 or more; an entity with no entry here keeps its
     * own instance.
     */
    public final HashMap<Integer, MaterialInstance> highlightMaterials;
    public final Material material;

    /**
     * Scratch column-major matrix rebuilt for each visible entry, so update must not run on two
     * threads at once.
     */
    public final float[] transform = new float[16];
    /**
     * Multiplies an entry's size to give its horizontal scale; a size of 3 gives 6.25.
     */
    public final float sizeScale = 2.0833335f;
    /**
     * Rising spawn counter stored in startTime; the smallest value marks the entry reused first
     * when none is hidden.
     */
    public long nextOrder = 0;

    /**
     * The concurrent queue lets enqueueSpawn run on a different thread from update; only update
     * removes requests.
     */
    public final ConcurrentLinkedQueue pendingSpawns = new ConcurrentLinkedQueue();

    public MarkerPool(Engine engine, Scene scene, Material material) {
        engine.getClass();
        scene.getClass();
        this.engine = engine;
        this.scene = scene;
        this.material = material;
        this.highlightMaterials = new HashMap();
        this.activeInstances = new HashMap();
        ArrayList list = new ArrayList(32);
        // Values of i from 0 to 9 get layer 0, 10 to 21 get layer 1, and 22 to 31 get layer 2,
        // giving 10, 12 and 10 entries.
        for (int i = 0; i < 32; i++) {
            final int layerIndex;
            if (i < 10) layerIndex = 0;
            else if (i < 22) layerIndex = 1;
            else layerIndex = 2;
            final int segments = 32;
            // A triangle fan of one centre vertex plus 32 rim vertices. Each vertex has five
            // floats (x, y, z, u, v), 165 floats in all.
            final float[] vertices = new float[(segments + 1) * 5];
            final float[] vert = vertices;
            {
                // Center vertex of the triangle fan
                vert[0] = 0.0f;
                vert[1] = 0.0f;
                vert[2] = 0.0f;
                vert[3] = 0.5f;
                vert[4] = 0.5f;

                // The seed depends only on i (i = 0 gives 1337, i = 1 gives 1434), so every pool
                // gets the same shapes.
                final Random rng = new Random((long) i * 97L + 1337L);
                for (int s = 0; s < segments; s++) {
                    final double theta = s * 6.283185307179586 / segments;
                    final float dx = (float) Math.cos(theta);
                    final float dz = (float) Math.sin(theta);

                    float radius;
                    // Layer 0 stays a near-circle with radius 0.38 to 0.62. The larger layers add
                    // more harmonics and random outward bulges, so their rims are more ragged.
                    if (layerIndex == 0) {
                        radius = MathUtils.clamp((float) Math.sin(3.14 * theta + rng.nextFloat() * 2.0f) * 0.04f + 0.5f
                                + (rng.nextFloat() - 0.5f) * 0.02f, 0.38f, 0.62f);
                    } else if (layerIndex == 1) {
                        final float r1 = (float) Math.sin(2.37 * theta + rng.nextFloat() * 4.0f) * 0.12f;
                        final float r2 = (float) Math.cos(5.81 * theta + rng.nextFloat() * 4.0f) * 0.05f + r1 + 0.5f;
                        float r3 = (rng.nextFloat() - 0.5f) * 0.06f + r2;
                        // About 15% of segments jut out by a further 0.22 to 0.40, before the
                        // radius is clamped to 0.2 to 0.85.
                        if (rng.nextFloat() < 0.15f) {
                            r3 += rng.nextFloat() * 0.18f + 0.22f;
                        }
                        radius = MathUtils.clamp(r3, 0.2f, 0.85f);
                    } else {
                        final float r1 = (float) Math.sin(1.93 * theta + rng.nextFloat() * 5.0f) * 0.18f;
                        final float r2 = (float) Math.cos(4.27 * theta + rng.nextFloat() * 5.0f) * 0.08f + r1;
                        final float r3 = (float) Math.sin(9.61 * theta + rng.nextFloat() * 5.0f) * 0.04f + r2 + 0.5f;
                        float r4 = (rng.nextFloat() - 0.5f) * 0.08f + r3;
                        if (rng.nextFloat() < 0.25f) {
                            r4 += rng.nextFloat() * 0.28f + 0.3f;
                        }
                        radius = MathUtils.clamp(r4, 0.12f, 0.98f);
                    }

                    final float profile;
                    // Rim height y is 0.08 to 0.12 for layer 0. The other layers follow a cosine
                    // around the rim, so their edges rise and fall.
                    if (layerIndex == 0) {
                        profile = rng.nextFloat() * 0.04f + 0.08f;
                    } else if (layerIndex == 1) {
                        final float underside = (float) Math.cos(theta * 2.61) * 0.08f + 0.22f;
                        profile = (rng.nextFloat() - 0.5f) * 0.04f + underside;
                    } else {
                        final float underside = (float) Math.cos(theta * 2.07) * 0.18f + 0.38f;
                        profile = (rng.nextFloat() - 0.5f) * 0.1f + underside;
                    }

                    // At s = 0, theta is 0, so the rim vertex is (radius, profile, 0) with uv
                    // (0.85, 0.5).
                    vert[(s + 1) * 5 + 0] = dx * radius;
                    vert[(s + 1) * 5 + 1] = profile;
                    vert[(s + 1) * 5 + 2] = dz * radius;
                    vert[(s + 1) * 5 + 3] = 0.5f + dx * 0.35f;
                    vert[(s + 1) * 5 + 4] = 0.5f + dz * 0.35f;
                }

                final short[] indices = new short[segments * 3];
                {
                    for (int s = 0; s < segments; s++) {
                        final int tri = s * 3;
                        indices[tri + 0] = 0;
                        // Triangle s is (centre, rim s+1, rim s). The modulo closes the fan, so s
                        // = 31 gives (0, 1, 32).
                        indices[tri + 1] = (short) (1 + (s + 1) % segments);
                        indices[tri + 2] = (short) (1 + s);
                    }
                }
                final ByteBuffer vbBuf = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder());
                vbBuf.asFloatBuffer().put(vertices);
                ((Buffer) vbBuf).rewind();

                // The 20-byte stride equals five floats per vertex. UV starts 12 bytes in, after
                // the three position floats.
                final VertexBuffer vb = new VertexBuffer.Builder()
                        .vertexCount(segments + 1)
                        .bufferCount(1)
                        .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 20)
                        .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 12, 20)
                        .build(engine);
                vb.setBufferAt(engine, 0, vbBuf);

                final ByteBuffer ibBuf = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder());
                ibBuf.asShortBuffer().put(indices);
                ((Buffer) ibBuf).rewind();

                final IndexBuffer ib = new IndexBuffer.Builder()
                        .indexCount(indices.length)
                        .bufferType(IndexBuffer.Builder.IndexType.USHORT)
                        .build(engine);
                ib.setBuffer(engine, ibBuf);

                final MaterialInstance mi = this.material.createInstance();

                mi.getClass();
                // Each entry owns its entity, buffers and material instance, and activeInstances
                // starts with that entry's own instance.
                final int entity = engine.getEntityManager().create();
                activeInstances.put(entity, mi);

                final float diameter;
                if (layerIndex == 0) {
                    diameter = 0.12f;
                } else if (layerIndex == 1) {
                    diameter = 0.35f;
                } else {
                    diameter = 0.65f;
                }

                // Filament's Box takes a centre and then half-extents, so the box is centred at
                // half the layer's diameter in y.
                new RenderableManager.Builder(1)
                        .boundingBox(new Box(0f, diameter / 2f, 0f, 1f, diameter, 1f))
                        .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vb, ib)
                        .material(0, mi)
                        .castShadows(false)
                        .receiveShadows(false)
                        .build(engine, entity);

                // The transform component lets update place the entity through the
                // TransformManager.
                engine.getTransformManager().create(entity);

                list.add(new RenderableEntry(entity, mi, vb, ib, layerIndex));
            }
        }
        this.markers = list;
    }

    public final void enqueueSpawn(float x, float y, float z, float[] color, float roughness, float metallic) {
        color.getClass();
        // color must have at least three elements; only the first three are read.
        final SpawnRequest req = new SpawnRequest(x, y, z, color[0], color[1], color[2], roughness, metallic);
        pendingSpawns.add(req);
    }

    public final void update() {
        SpawnRequest req = (SpawnRequest) pendingSpawns.poll();
        while (req != null) {
            float roughness = req.size;
            // The layer comes from size: 1.5 or less gives layer 0, below 4.5 gives layer 1, and
            // anything else gives layer 2. For example, a size of 3 picks layer 1.
            int layerIndex = roughness <= 1.5f ? 0 : (roughness < 4.5f ? 1 : 2);

            // Prefer a hidden entry of the matching layer, then any hidden entry,
            // then recycle the oldest entry (of the matching layer if possible).
            RenderableEntry available = null;
            for (Object obj : markers) {
                RenderableEntry batch = (RenderableEntry) obj;
                if (!batch.visible && batch.layerIndex == layerIndex) {
                    available = batch;
                    break;
                }
            }
            // A hidden entry from another layer keeps its own mesh, so the marker takes that
            // layer's shape.
            if (available == null) {
                for (Object obj : markers) {
                    RenderableEntry batch = (RenderableEntry) obj;
                    if (!batch.visible) {
                        available = batch;
                        break;
                    }
                }
            }
            // When no entry is hidden, the entry with the smallest startTime in the matching layer
            // is taken, or across all entries if that layer has none. With equal values the first
            // in the list wins, because the comparison is strict.
            if (available == null) {
                ArrayList heightMap = new ArrayList();
                for (Object obj : markers) {
                    RenderableEntry batch = (RenderableEntry) obj;
                    if (batch.layerIndex == layerIndex) {
                        heightMap.add(batch);
                    }
                }
                if (!heightMap.isEmpty()) {
                    Iterator iter = heightMap.iterator();
                    Object min = null;
                    if (iter.hasNext()) {
                        min = iter.next();
                        if (iter.hasNext()) {
                            long minTime = ((RenderableEntry) min).startTime;
                            do {
                                Object next = iter.next();
                                long nextTime = ((RenderableEntry) next).startTime;
                                if (minTime > nextTime) {
                                    min = next;
                                    minTime = nextTime;
                                }
                            } while (iter.hasNext());
                        }
                    }
                    min.getClass();
                    available = (RenderableEntry) min;
                } else {
                    Iterator iter = markers.iterator();
                    Object min = null;
                    if (iter.hasNext()) {
                        min = iter.next();
                        if (iter.hasNext()) {
                            long minTime = ((RenderableEntry) min).startTime;
                            do {
                                Object next = iter.next();
                                long nextTime = ((RenderableEntry) next).startTime;
                                if (minTime > nextTime) {
                                    min = next;
                                    minTime = nextTime;
                                }
                            } while (iter.hasNext());
                        }
                    }
                    min.getClass();
                    available = (RenderableEntry) min;
                }
            }

            RenderableEntry batch = available;
            MaterialInstance mi = batch.material;
            int entity = batch.slot;

            // The fields are reused as they stand: scaleX, scaleY and scaleZ hold the position,
            // opacity the size, roughness the lifetime and rotation the age.
            batch.scaleX = req.x;
            batch.scaleY = req.y;
            batch.scaleZ = req.z;
            batch.opacity = roughness;
            // The lifetime falls back to 0.5 when duration is 0.001 or less, so progress never
            // divides by zero.
            batch.roughness = req.duration > 0.001f ? req.duration : 0.5f;
            batch.rotation = 0.0f;
            batch.startTime = nextOrder++;

            // Each spawn gets a yaw of 0 to 360 degrees, tilts of -4 to 4 degrees about x and z,
            // and x and z stretch factors of 0.85 to 1.15.
            final Random rng = new Random();
            batch.elapsed = rng.nextFloat() * 360f;
            batch.offsetX = (rng.nextFloat() - 0.5f) * 8f;
            batch.offsetY = (rng.nextFloat() - 0.5f) * 8f;
            batch.tint = 0.85f + rng.nextFloat() * 0.30f;
            batch.alpha = 0.85f + rng.nextFloat() * 0.30f;

            MaterialInstance targetMi = mi;
            if (roughness >= 4.5f) {
                MaterialInstance cached = (MaterialInstance) highlightMaterials.get(entity);
                if (cached != null) {
                    targetMi = cached;
                }
            }

            // The material is rebound only when the target differs. A getInstance result of 0
            // skips the rebind, but the target is still recorded.
            final MaterialInstance current = (MaterialInstance) activeInstances.get(entity);
            if (current != targetMi) {
                final RenderableManager rm = engine.getRenderableManager();
                final int instance = rm.getInstance(entity);
                if (instance != 0) {
                    rm.setMaterialInstanceAt(instance, 0, targetMi);
                }
                activeInstances.put(entity, targetMi);
            }

            targetMi.setParameter("color", req.red, req.green, req.blue);
            // Progress resets to 0, so a recycled entry starts its animation over.
            targetMi.setParameter("progress", 0.0f);

            // A recycled entry that is still visible is already in the scene and is not added
            // twice.
            if (!batch.visible) {
                scene.addEntity(entity);
                batch.visible = true;
            }
            req = (SpawnRequest) pendingSpawns.poll();
        }

        // Each call adds 0.016 to the age whatever the real time was, and new spawns age once in
        // this same call.
        final float dt = 0.016f;
        final TransformManager tm = engine.getTransformManager();

        for (Object obj : markers) {
            final RenderableEntry batch = (RenderableEntry) obj;
            if (batch.visible) {
                final int entity = batch.slot;
                batch.rotation += dt;

                // With a lifetime of 0.5 the age reaches about 0.512 after 32 calls. On that call
                // the entry leaves the scene and becomes hidden and reusable.
                if (batch.rotation >= batch.roughness) {
                    scene.removeEntity(entity);
                    batch.visible = false;
                } else {
                    // For example, an age of 0.256 out of 0.5 gives a progress of 0.512; the clamp
                    // keeps progress between 0 and 1.
                    final float progress = batch.rotation / batch.roughness;
                    final float clamped = MathUtils.clamp(progress, 0.0f, 1.0f);
                    final MaterialInstance activeMi = (MaterialInstance) activeInstances.get(entity);
                    // Progress goes to the instance recorded as bound, falling back to the entry's
                    // own instance.
                    final MaterialInstance targetMi = activeMi != null ? activeMi : batch.material;

                    targetMi.setParameter("progress", clamped);

                    final float scaleVal = batch.opacity * sizeScale;
                    // Android's Matrix calls post-multiply, so vertices are scaled first, then
                    // rotated about z, x and y, and then moved to the position.
                    Matrix.setIdentityM(transform, 0);
                    Matrix.translateM(transform, 0, batch.scaleX, batch.scaleY, batch.scaleZ);

                    Matrix.rotateM(transform, 0, batch.elapsed, 0f, 1f, 0f);
                    Matrix.rotateM(transform, 0, batch.offsetX, 1f, 0f, 0f);
                    Matrix.rotateM(transform, 0, batch.offsetY, 0f, 0f, 1f);

                    // The y scale stays 1, so rim heights keep their built values. The x and z
                    // scales are size × 2.0833335 times the spawn's stretch factor.
                    Matrix.scaleM(transform, 0, batch.tint * scaleVal, 1.0f, scaleVal * batch.alpha);

                    final int instance = tm.getInstance(entity);
                    if (instance != 0) {
                        tm.setTransform(instance, transform);
                    }
                }
            }
        }
    }
}
