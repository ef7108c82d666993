/*
 * Keeps pools of Filament renderables for two impact effects: short expanding rings, each paired
 * with a point light, and longer-lived ground discs that cool over time. The constructor builds
 * the shared geometry once, a quad for rings and a subdivided disc for discs. It also creates a
 * material instance and entity for every pool slot, and adds none of them to the scene. spawnDisc
 * claims a disc slot and adds it to the scene. update must be called every frame with the elapsed
 * seconds. It ages the active slots, sets their material parameters, ring transforms and light
 * intensities, and removes expired entities. Ring slots are driven by ringActive, ringPositions
 * and ringRotations, which update reads.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.LightManager;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class ImpactEffects {
    /**
     * Seconds before a disc leaves the scene. The cooling parameter already reaches 1 at
     * DISC_COOL_S, so the disc stays fully cooled for the rest of this time.
     */
    private static final float DISC_LIFETIME_S = 14.0f;
    /**
     * Pool size. When all 16 slots are busy, spawnDisc recycles the slot at nextDiscSlot.
     */
    private static final int DISC_MAX = 16;
    /**
     * Mesh radius before DISC_SCALE; 0.5 × 4 gives a world radius of 2.
     */
    private static final float DISC_RADIUS = 0.5f;
    private static final float DISC_SCALE = 4.0f;
    /**
     * 28 segments × 8 rings + 1 centre = 225 vertices, which must equal DISC_VERTEX_COUNT.
     */
    private static final int DISC_SEGMENTS = 28;
    private static final int DISC_RINGS = 8;
    private static final float DISC_COOL_S = 2.5f;
    /**
     * Raises the disc slightly above the given y.
     */
    private static final float DISC_ABOVE_TERRAIN = 0.02f;
    /**
     * Rings expand over 0.15 s, and progress runs from 0 to 1 across that time.
     */
    private static final float RING_LIFETIME_S = 0.15f;
    private static final int RING_MAX = 12;

    private static final float DISC_HALF_SIZE = 0.5f;
    /**
     * Ring scale = 7.8 × progress + 0.2, so it goes from 0.2 at spawn to 8.0 at the end.
     */
    private static final float RING_GROWTH = 7.8f;
    private static final float RING_START_SCALE = 0.2f;
    /**
     * Light intensity at progress 0. update multiplies it by (1 − progress), e.g. 45000 at the
     * halfway point.
     */
    private static final float RING_LIGHT_INTENSITY = 90000.0f;
    private static final float RING_LIGHT_RANGE = 15.0f;
    private static final int RING_VERTEX_COUNT = 4;
    private static final int RING_INDEX_COUNT = 6;
    private static final int BYTES_PER_SHORT = 2;
    private static final int BYTES_PER_FLOAT = 4;
    private static final int FLOATS_PER_VERTEX = 5;
    private static final int FLOATS_PER_DISC_VERTEX = 5;
    /**
     * 225 vertices × 5 floats = 1125 floats, or 4500 bytes. This must match the array built from
     * DISC_SEGMENTS and DISC_RINGS.
     */
    private static final int DISC_VERTEX_FLOATS = 1125;
    private static final int DISC_VERTEX_BYTES = DISC_VERTEX_FLOATS * BYTES_PER_FLOAT;
    private static final int DISC_VERTEX_COUNT = 225;

    public final Engine engine;
    public final Scene scene;
    public final Material ringMaterial;
    public final Material discMaterial;
    /**
     * The disc arrays run in parallel: index i in discEntities, discInstances, discActive and
     * discAge all describe the same slot.
     */
    public final int[] discEntities = new int[DISC_MAX];
    public final MaterialInstance[] discInstances = new MaterialInstance[DISC_MAX];
    public final boolean[] discActive = new boolean[DISC_MAX];
    public final float[] discAge = new float[DISC_MAX];
    /**
     * Round-robin cursor used only when no disc slot is free; it advances modulo DISC_MAX.
     */
    public int nextDiscSlot;
    public final VertexBuffer discVb;
    public final IndexBuffer discIb;
    /**
     * Counted from the generated triangles: a 28 × 3 fan plus 7 × 28 × 6 band indices, 84 + 1176 =
     * 1260.
     */
    public final int discIndexCount;
    /**
     * The ring arrays run in parallel per slot, and each ring slot owns one renderable entity and
     * one light entity.
     */
    public final int[] ringEntities = new int[RING_MAX];
    public final int[] lightEntities = new int[RING_MAX];
    public final MaterialInstance[] ringInstances = new MaterialInstance[RING_MAX];
    public final boolean[] ringActive = new boolean[RING_MAX];
    public final float[] ringAge = new float[RING_MAX];
    /**
     * World position per slot, written into the translation of the ring transform.
     */
    public final float[][] ringPositions = new float[RING_MAX][3];
    /**
     * A 3×3 rotation per slot, read three values at a time as the matrix columns. Only the first
     * two columns are scaled.
     */
    public final float[][] ringRotations = new float[RING_MAX][9];
    /**
     * One 4×4 column-major matrix reused for every setTransform call. Its contents are valid only
     * right after it has been filled.
     */
    public final float[] transformScratch = new float[16];
    public final VertexBuffer ringVb;
    public final IndexBuffer ringIb;

    /**
     * Advances both pools by dtSec, rings first and then discs. Inactive slots are left untouched.
     */
    public void update(float dtSec) {
        TransformManager tm = this.engine.getTransformManager();
        LightManager lm = this.engine.getLightManager();

        for (int i = 0; i < RING_MAX; i++) {
            if (!this.ringActive[i]) {
                continue;
            }
            this.ringAge[i] += dtSec;
            // Progress is clamped to [0, 1]; e.g. an age of 0.075 s gives 0.5.
            float progress = MathUtils.clamp(this.ringAge[i] / RING_LIFETIME_S, 0.0f, 1.0f);

            // An expired ring is removed from the scene along with its light and gets no further
            // transform or intensity updates.
            if (this.ringAge[i] >= RING_LIFETIME_S) {
                if (this.ringActive[i]) {
                    this.scene.removeEntity(this.ringEntities[i]);
                    this.scene.removeEntity(this.lightEntities[i]);
                    this.ringActive[i] = false;
                }
                continue;
            }

            MaterialInstance mi = this.ringInstances[i];
            if (mi != null) {
                mi.setParameter("progress", progress);
            }

            // At progress 0.5 the scale is 7.8 × 0.5 + 0.2 = 4.1.
            float scale = RING_GROWTH * progress + RING_START_SCALE;
            float[] r = this.ringRotations[i];
            float[] p = this.ringPositions[i];
            // Scaling the first two columns and copying the third unchanged makes the quad, which
            // lies in its local XY plane, grow in that plane only.
            this.transformScratch[0] = r[0] * scale;
            this.transformScratch[1] = r[1] * scale;
            this.transformScratch[2] = r[2] * scale;
            this.transformScratch[3] = 0.0f;
            this.transformScratch[4] = r[3] * scale;
            this.transformScratch[5] = r[4] * scale;
            this.transformScratch[6] = r[5] * scale;
            this.transformScratch[7] = 0.0f;
            this.transformScratch[8] = r[6];
            this.transformScratch[9] = r[7];
            this.transformScratch[10] = r[8];
            this.transformScratch[11] = 0.0f;
            // The translation goes in elements 12–14 of the column-major layout.
            this.transformScratch[12] = p[0];
            this.transformScratch[13] = p[1];
            this.transformScratch[14] = p[2];
            this.transformScratch[15] = 1.0f;
            tm.setTransform(tm.getInstance(this.ringEntities[i]), this.transformScratch);

            // getInstance returns 0 when the entity has no light component, and intensity is then
            // left as it is.
            int lightInstance = lm.getInstance(this.lightEntities[i]);
            if (lightInstance != 0) {
                lm.setIntensity(lightInstance, RING_LIGHT_INTENSITY * (1.0f - progress));
            }
        }

        for (int i = 0; i < DISC_MAX; i++) {
            if (!this.discActive[i]) {
                continue;
            }
            this.discAge[i] += dtSec;
            // Cooling reaches 1 at 2.5 s and stays there; e.g. an age of 1.25 s gives 0.5.
            float t = MathUtils.clamp(this.discAge[i] / DISC_COOL_S, 0.0f, 1.0f);
            MaterialInstance mi = this.discInstances[i];
            if (mi != null) {
                mi.setParameter("cooling", t);
            }
            // The disc stays in the scene, fully cooled, until it is 14 s old.
            if (this.discAge[i] >= DISC_LIFETIME_S && this.discActive[i]) {
                this.scene.removeEntity(this.discEntities[i]);
                this.discActive[i] = false;
            }
        }
    }

    /**
     * Places a disc centred at (x, y + 0.02, z), using the lowest free slot when there is one.
     */
    public void spawnDisc(float x, float y, float z) {
        int slot = -1;
        for (int i = 0; i < DISC_MAX; i++) {
            if (!this.discActive[i]) {
                slot = i;
                break;
            }
        }
        if (slot < 0) {
            // All slots busy: recycle them round-robin.
            slot = this.nextDiscSlot;
            this.nextDiscSlot = (this.nextDiscSlot + 1) % DISC_MAX;
            // The evicted disc is taken out of the scene before the slot is reused, so addEntity
            // below works on an entity that is not already present.
            if (this.discActive[slot]) {
                this.scene.removeEntity(this.discEntities[slot]);
                this.discActive[slot] = false;
            }
        }
        this.discActive[slot] = true;
        // Resetting age and cooling to 0 restarts the hot look when a slot is recycled.
        this.discAge[slot] = 0.0f;
        MaterialInstance mi = this.discInstances[slot];
        if (mi != null) {
            mi.setParameter("cooling", 0.0f);
        }

        float s = DISC_SCALE;
        float ty = y + DISC_ABOVE_TERRAIN;
        // Scales x and z by 4 and leaves y at 1. The disc mesh lies flat in XZ, so this widens it
        // to radius 2 without giving it thickness.
        this.transformScratch[0] = s;
        this.transformScratch[1] = 0.0f;
        this.transformScratch[2] = 0.0f;
        this.transformScratch[3] = 0.0f;
        this.transformScratch[4] = 0.0f;
        this.transformScratch[5] = 1.0f;
        this.transformScratch[6] = 0.0f;
        this.transformScratch[7] = 0.0f;
        this.transformScratch[8] = 0.0f;
        this.transformScratch[9] = 0.0f;
        this.transformScratch[10] = s;
        this.transformScratch[11] = 0.0f;
        this.transformScratch[12] = x;
        this.transformScratch[13] = ty;
        this.transformScratch[14] = z;
        this.transformScratch[15] = 1.0f;

        TransformManager tm = this.engine.getTransformManager();
        tm.setTransform(tm.getInstance(this.discEntities[slot]), this.transformScratch);
        // Added last, after its transform has been set.
        this.scene.addEntity(this.discEntities[slot]);
    }

    /**
     * Builds every GPU resource up front. No entity is added to the scene here.
     */
    public ImpactEffects(Engine engine, Scene scene, Material ringMaterial, Material discMaterial) {
        this.engine = engine;
        this.scene = scene;
        this.ringMaterial = ringMaterial;
        this.discMaterial = discMaterial;

        // Ring quad: 4 interleaved vertices of 5 floats each (xyz then uv), stride 20 bytes, with
        // UV starting at byte 12.
        this.ringVb = new VertexBuffer.Builder()
                .vertexCount(RING_VERTEX_COUNT)
                .bufferCount(1)
                .attribute(
                        VertexBuffer.VertexAttribute.POSITION,
                        0,
                        VertexBuffer.AttributeType.FLOAT3,
                        0,
                        FLOATS_PER_VERTEX * BYTES_PER_FLOAT)
                .attribute(
                        VertexBuffer.VertexAttribute.UV0,
                        0,
                        VertexBuffer.AttributeType.FLOAT2,
                        3 * BYTES_PER_FLOAT,
                        FLOATS_PER_VERTEX * BYTES_PER_FLOAT)
                .build(engine);
        ByteBuffer vb = ByteBuffer.allocateDirect(RING_VERTEX_COUNT * FLOATS_PER_VERTEX * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder());
        FloatBuffer vf = vb.asFloatBuffer();
        // The quad spans ±0.5 in XY at z = 0, with UVs from (0,0) to (1,1) at the corners.
        vf
                .put(-RING_HALF_SIZE).put(-RING_HALF_SIZE).put(0f).put(0f).put(0f)
                .put(RING_HALF_SIZE).put(-RING_HALF_SIZE).put(0f).put(1f).put(0f)
                .put(-RING_HALF_SIZE).put(RING_HALF_SIZE).put(0f).put(0f).put(1f)
                .put(RING_HALF_SIZE).put(RING_HALF_SIZE).put(0f).put(1f).put(1f);
        this.ringVb.setBufferAt(engine, 0, vb);

        this.ringIb = new IndexBuffer.Builder()
                .indexCount(RING_INDEX_COUNT)
                .bufferType(IndexBuffer.Builder.IndexType.USHORT)
                .build(engine);
        ByteBuffer ib = ByteBuffer.allocateDirect(RING_INDEX_COUNT * BYTES_PER_SHORT).order(ByteOrder.nativeOrder());
        // Two triangles, 0-1-2 and 2-1-3, cover the quad.
        ib.asShortBuffer().put(new short[]{0, 1, 2, 2, 1, 3});
        this.ringIb.setBuffer(engine, ib);

        // Disc mesh: one centre vertex plus DISC_RINGS concentric rings of DISC_SEGMENTS vertices each.
        Engine eng = engine;
        // Rings follow vertex 0 one after another: ring r (counting from 1) starts at index 1 + (r
        // − 1) × 28.
        int ringVerts = 1 + DISC_RINGS * DISC_SEGMENTS;
        float[] verts = new float[ringVerts * FLOATS_PER_DISC_VERTEX];
        int vi = 0;
        verts[vi++] = 0f;
        verts[vi++] = 0f;
        verts[vi++] = 0f;
        // The centre vertex has UV (0.5, 0.5).
        verts[vi++] = DISC_HALF_SIZE;
        verts[vi++] = DISC_HALF_SIZE;

        for (int r = 1; r <= DISC_RINGS; r++) {
            // Ring radii step evenly, from 0.0625 for ring 1 to 0.5 for ring 8.
            float rho = DISC_RADIUS * (r / (float) DISC_RINGS);
            for (int s = 0; s < DISC_SEGMENTS; s++) {
                float theta = 2f * (float) Math.PI * (s / (float) DISC_SEGMENTS);
                float x = rho * (float) Math.cos(theta);
                float z = rho * (float) Math.sin(theta);
                verts[vi++] = x;
                verts[vi++] = 0f;
                verts[vi++] = z;
                // UV = 0.5 + position, so the outer ring at radius 0.5 spans the full 0–1 texture
                // range.
                verts[vi++] = DISC_HALF_SIZE + x;
                verts[vi++] = DISC_HALF_SIZE + z;
            }
        }

        List<Short> indList = new ArrayList<>();

        // Centre fan: one triangle (0, 1+s, 1+next) for each of the 28 segments. The modulo wraps
        // the last segment back to vertex 1.
        for (int s = 0; s < DISC_SEGMENTS; s++) {
            int s2 = 1 + (s + 1) % DISC_SEGMENTS;
            int s1 = 1 + s;
            indList.add((short) 0);
            indList.add((short) s1);
            indList.add((short) s2);
        }

        // Bands between neighbouring rings, with two triangles per segment: 7 bands × 28 segments.
        for (int r = 0; r < DISC_RINGS - 1; r++) {
            // For band r the inner ring starts at 1 + 28r and the outer at 1 + 28(r+1); e.g. band
            // 0 joins vertices 1–28 to 29–56.
            int inner = 1 + r * DISC_SEGMENTS;
            int outer = 1 + (r + 1) * DISC_SEGMENTS;
            for (int s = 0; s < DISC_SEGMENTS; s++) {
                int s2 = (s + 1) % DISC_SEGMENTS;
                indList.add((short) (inner + s));
                indList.add((short) (outer + s));
                indList.add((short) (inner + s2));
                indList.add((short) (inner + s2));
                indList.add((short) (outer + s));
                indList.add((short) (outer + s2));
            }
        }

        // 1260 indices, all below 225, so 16-bit unsigned indices are enough.
        this.discIndexCount = indList.size();
        short[] inds = new short[this.discIndexCount];
        for (int i = 0; i < inds.length; i++) {
            inds[i] = indList.get(i).shortValue();
        }

        this.discVb = new VertexBuffer.Builder()
                .vertexCount(DISC_VERTEX_COUNT)
                .bufferCount(1)
                .attribute(
                        VertexBuffer.VertexAttribute.POSITION,
                        0,
                        VertexBuffer.AttributeType.FLOAT3,
                        0,
                        FLOATS_PER_DISC_VERTEX * BYTES_PER_FLOAT)
                .attribute(
                        VertexBuffer.VertexAttribute.UV0,
                        0,
                        VertexBuffer.AttributeType.FLOAT2,
                        3 * BYTES_PER_FLOAT,
                        FLOATS_PER_DISC_VERTEX * BYTES_PER_FLOAT)
                .build(eng);
        // The buffer is sized from DISC_VERTEX_BYTES, and put(verts) throws
        // BufferOverflowException if the generated array is longer.
        ByteBuffer vbb = ByteBuffer.allocateDirect(DISC_VERTEX_BYTES).order(ByteOrder.nativeOrder());
        vbb.asFloatBuffer().put(verts);
        this.discVb.setBufferAt(eng, 0, vbb);

        this.discIb = new IndexBuffer.Builder()
                .indexCount(indList.size())
                .bufferType(IndexBuffer.Builder.IndexType.USHORT)
                .build(eng);
        ByteBuffer ibb = ByteBuffer.allocateDirect(inds.length * BYTES_PER_SHORT).order(ByteOrder.nativeOrder());
        ibb.asShortBuffer().put(inds);
        this.discIb.setBuffer(eng, ibb);

        // Each slot gets its own material instance, so progress and cooling can differ between
        // slots while all slots share the geometry.
        EntityManager em = EntityManager.get();
        for (int i = 0; i < RING_MAX; i++) {
            MaterialInstance mi = this.ringMaterial.createInstance();
            mi.setParameter("hdrColor", 20.0f, 10.0f, 2.0f, 1.0f);
            mi.setParameter("ringWidth", 0.08f);
            mi.setParameter("progress", 0.0f);
            this.ringInstances[i] = mi;

            int e = em.create();
            // Frustum culling and shadows are turned off for every ring renderable.
            new RenderableManager.Builder(1)
                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, this.ringVb, this.ringIb)
                    .material(0, mi)
                    .culling(false)
                    .castShadows(false)
                    .receiveShadows(false)
                    .build(this.engine, e);
            this.ringEntities[i] = e;

            int l = em.create();
            // Each ring has its own point light with a falloff of 15. It is created here but not
            // added to the scene.
            new LightManager.Builder(LightManager.Type.POINT)
                    .color(1.0f, 0.85f, 0.5f)
                    .intensity(RING_LIGHT_INTENSITY)
                    .falloff(RING_LIGHT_RANGE)
                    .build(this.engine, l);
            this.lightEntities[i] = l;
        }

        for (int i = 0; i < DISC_MAX; i++) {
            MaterialInstance mi = this.discMaterial.createInstance();
            mi.setParameter("craterDepth", 0.6f);
            mi.setParameter("rimHeight", 0.3f);
            mi.setParameter("cooling", 0.0f);
            mi.setParameter("hotColor", 15.0f, 3.0f, 0.2f, 1.0f);
            mi.setParameter("sootColor", 0.04f, 0.04f, 0.04f, 1.0f);
            mi.setParameter("sandColor", 0.7f, 0.55f, 0.35f, 1.0f);
            this.discInstances[i] = mi;

            int e = em.create();
            // Disc renderables draw the whole shared index range, from 0 to discIndexCount.
            new RenderableManager.Builder(1)
                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, this.discVb, this.discIb, 0, this.discIndexCount)
                    .material(0, mi)
                    .culling(false)
                    .castShadows(false)
                    .receiveShadows(false)
                    .build(this.engine, e);
            this.discEntities[i] = e;
        }
    }

    /**
     * Half edge of the ring quad. As a compile-time constant it is ready even though it is
     * declared after the constructor.
     */
    private static final float RING_HALF_SIZE = 0.5f;
}
