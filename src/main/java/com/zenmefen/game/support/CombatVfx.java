/*
 * Keeps a fixed pool of spark particles that Filament draws as a single renderable. The
 * constructor builds a vertex buffer with two buffers, positions and colours, holding four
 * vertices per slot. It also builds an index buffer of two triangles per slot and adds one entity
 * to the scene. spawn fills one slot's parallel arrays, taking the slot from freeSlots or by
 * raising activeCount. The frame loop reads those arrays and fills positionBuf and colorBuf, and
 * it shares the slot arrays, free list and counters with spawn.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The battle scene's combat sparks: a fixed pool of streak particles in one renderable. spawn takes
 * a free slot; BattleSceneRenderer.onFrame moves the live ones, frees the expired ones and writes
 * their quads into positionBuf and colorBuf.
 */
public final class CombatVfx {
    /**
     * 2048 slots times 4 vertices gives 8192 vertices, so every vertex index fits the unsigned
     * 16-bit index type used below.
     */
    public final int capacity = 2048;

    public final Engine engine;
    public final Scene scene;
    public final VertexBuffer particleVb;
    public final IndexBuffer indexBuffer;
    public final MaterialInstance materialInstance;
    public final int entity;

    /**
     * Three position floats of 4 bytes for each of 4 vertices per slot, 2048*4*3*4 = 98304 bytes,
     * direct and in native byte order as buffers handed to Filament are.
     */
    public final FloatBuffer positionBuf = ByteBuffer.allocateDirect(capacity * 4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * Four colour floats per vertex, matching the FLOAT4 colour attribute and its 16-byte stride.
     */
    public final FloatBuffer colorBuf = ByteBuffer.allocateDirect(capacity * 4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Per-slot state in parallel arrays indexed by slot number; only slots with alive set hold a
     * live spark.
     */
    public final float[] posX = new float[capacity];
    public final float[] posY = new float[capacity];
    public final float[] posZ = new float[capacity];
    public final float[] velX = new float[capacity];
    public final float[] velY = new float[capacity];
    public final float[] velZ = new float[capacity];
    /**
     * spawn sets life and maxLife to the same value, so life holds the remaining time and maxLife
     * the starting time.
     */
    public final float[] life = new float[capacity];
    public final float[] maxLife = new float[capacity];
    public final float[] width = new float[capacity];
    public final float[] height = new float[capacity];
    public final float[] colorR = new float[capacity];
    public final float[] colorG = new float[capacity];
    public final float[] colorB = new float[capacity];
    public final boolean[] alive = new boolean[capacity];

    /** Freed slots below activeCount, taken again before the pool grows. */
    public final int[] freeSlots = new int[capacity];
    /**
     * Count of valid entries at the front of freeSlots; spawn pops the entry at freeCount - 1.
     */
    public int freeCount;
    /** One past the highest slot in use. */
    public int activeCount;
    /** Slots found expired or empty by the frame loop. */
    public int recycled;

    /**
     * The material must expose baseColor and emissiveStrength parameters, since both are set on
     * its instance.
     */
    public CombatVfx(Engine engine, Scene scene, Material emissiveMaterial) {
        this.engine = engine;
        this.scene = scene;
        // Buffer 0 holds positions at a 12-byte stride and buffer 1 holds colours at a 16-byte
        // stride.
        particleVb = new VertexBuffer.Builder()
                .vertexCount(capacity * 4)
                .bufferCount(2)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 12)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 1, VertexBuffer.AttributeType.FLOAT4, 0, 16)
                .build(engine);
        // Quads are (0, 1, 2) and (2, 1, 3) over 4 vertices each, as the frame loop writes them.
        short[] indices = new short[capacity * 6];
        // For slot 1, v = 4 and o = 6, giving indices 4, 5, 6, 6, 5, 7.
        for (int i = 0; i < capacity; i++) {
            int v = i * 4;
            int o = i * 6;
            indices[o] = (short) v;
            indices[o + 1] = (short) (v + 1);
            indices[o + 2] = (short) (v + 2);
            indices[o + 3] = (short) (v + 2);
            indices[o + 4] = (short) (v + 1);
            indices[o + 5] = (short) (v + 3);
        }
        // USHORT indices reach 65535, well above the highest vertex index of 8191.
        indexBuffer = new IndexBuffer.Builder().indexCount(indices.length).bufferType(IndexBuffer.Builder.IndexType.USHORT).build(engine);
        // flip after put resets the position to 0 so that setBuffer reads the indices from the
        // start.
        indexBuffer.setBuffer(engine, ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(indices).flip());
        materialInstance = emissiveMaterial.createInstance();
        materialInstance.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f);
        materialInstance.setParameter("emissiveStrength", 6.0f);
        entity = engine.getEntityManager().create();
        // Filament culls the whole particle set against this one fixed box, which spans 100 units
        // from the origin.
        new RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 100.0f, 100.0f, 100.0f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, particleVb, indexBuffer, 0, indices.length)
                .material(0, materialInstance)
                .build(engine, entity);
        scene.addEntity(entity);
    }

    /**
     * A spark at (x, y, z) flying outward from the vertical axis through the origin, in the given
     * colour. A full pool drops the spark.
     */
    public void spawn(float x, float y, float z, float r, float g, float b) {
        int slot;
        // A freed slot is reused first; otherwise the pool grows by one slot until it reaches
        // capacity.
        if (freeCount > 0) {
            slot = freeSlots[--freeCount];
        } else if (activeCount < capacity) {
            slot = activeCount;
        } else {
            // The pool is full and no slot is free, so the spark is dropped.
            return;
        }
        // Only a fresh slot raises activeCount, because a reused slot already lies below it.
        if (slot >= activeCount) activeCount = slot + 1;
        RandomSource random = RandomSource3.shared;
        // A nextFloat of 0.5 gives a speed of 4 + 4 = 8.
        float speed = 4.0f + random.nextFloat() * 8.0f;
        posX[slot] = x;
        posY[slot] = y;
        posZ[slot] = z;
        // Horizontal velocity is the spawn position scaled by speed; a spark at (1, y, 0) with
        // speed 8 moves at 8 along x, and a spark at x = z = 0 gets no horizontal motion.
        velX[slot] = x * speed;
        // A nextFloat of 0.5 gives (0.5 - 0.3) * 3 = 0.6 upward, and values below 0.3 send the
        // spark down.
        velY[slot] = (random.nextFloat() - 0.3f) * 3.0f;
        velZ[slot] = z * speed;
        // A nextFloat of 0.5 gives a lifetime of 0.35 + 0.25 = 0.6.
        float l = 0.35f + random.nextFloat() * 0.5f;
        life[slot] = l;
        maxLife[slot] = l;
        width[slot] = 0.05f;
        // The streak is thin and tall; a nextFloat of 0.5 gives a height of 0.35 + 0.2 = 0.55
        // against a width of 0.05.
        height[slot] = 0.35f + random.nextFloat() * 0.4f;
        colorR[slot] = r;
        colorG[slot] = g;
        colorB[slot] = b;
        // alive marks the slot as one the frame loop moves and draws.
        alive[slot] = true;
    }

    /**
     * Only increments the counter; it frees no slot itself.
     */
    public void recycle() {
        recycled++;
    }
}
