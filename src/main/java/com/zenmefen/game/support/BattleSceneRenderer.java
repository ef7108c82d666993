/*
 * Drives a Filament scene that is rebuilt on the CPU every frame. The constructor creates the
 * engine, view, sun light, a 41 × 41 vertex wave grid, a 1200-quad particle mesh, an optional
 * textured label quad and optional combat effects. onFrame then advances a fixed 0.016 time step,
 * rewrites the vertex buffers and renders. Outside code steers each frame through fields such as
 * formationActive, tension, heat, flashTimer, ripples, orbitData and pillarData. In formation mode
 * the camera sits fixed at (0, 15, 20) looking at the origin, particles gather on the plane z = 8,
 * and screenToGround uses that same camera to map clip coordinates onto such a plane.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.filament.Box;
import com.google.android.filament.Camera;
import com.google.android.filament.ColorGrading;
import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.LightManager;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Renderer;
import com.google.android.filament.Scene;
import com.google.android.filament.Skybox;
import com.google.android.filament.SwapChain;
import com.google.android.filament.TextureSampler;
import com.google.android.filament.ToneMapper;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;
import com.google.android.filament.View;
import com.google.android.filament.Viewport;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Filament scene: animated oil grid, particle swarm, combat vfx and a textured label quad.
 */
public final class BattleSceneRenderer {
    public static final RendererCompanion Companion = new RendererCompanion();

    public final Context context;
    public final SurfaceView surfaceView;
    public final Engine engine;
    public final Renderer renderer;
    public final Scene scene;
    public final Camera camera;
    public final View view;

    // Environment
    public final int gridSize = 40;
    /**
     * 41 × 41 = 1681 vertices, one more per side than there are cells, so the grid spans 40 cells
     * of 2 units each.
     */
    public final int gridVertexCount = (gridSize + 1) * (gridSize + 1);
    /**
     * Two triangles, so six indices, per cell: 40 × 40 × 6 = 9600. Both counts stay below 65536,
     * which the 16-bit index buffers need.
     */
    public final int gridIndexCount = gridSize * gridSize * 6;
    /**
     * Fixed size of the particle pool. Each particle is one four-vertex quad, so the mesh holds
     * 4800 vertices and 7200 indices, still within 16-bit index range.
     */
    public final int particleCount = 1200;

    // Grid Geometry (Reused)
    public final VertexBuffer vertexBuffer;
    public final IndexBuffer indexBuffer;
    /**
     * Per-frame staging for grid positions, three four-byte floats per vertex. onFrame clears,
     * refills and flips it before uploading it to buffer slot 0.
     */
    public final FloatBuffer gridPositions = ByteBuffer.allocateDirect((gridSize + 1) * (gridSize + 1) * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * Grid RGBA colors, four floats per vertex, uploaded to slot 1 every frame.
     */
    public final FloatBuffer gridColors = ByteBuffer.allocateDirect((gridSize + 1) * (gridSize + 1) * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public final int oilEntity;

    // Particles (Reused)
    public final VertexBuffer particleVb;
    public final IndexBuffer particleIb;
    public final int particleEntity;
    /**
     * Indexed by slot. In formation mode the slot number alone decides a particle's role: stream,
     * orbit, pillar or hidden.
     */
    public final Particle3[] particles = new Particle3[particleCount];
    /**
     * Four corner positions per particle, rewritten every frame in slot order, so vertices
     * 4i..4i+3 belong to particles[i].
     */
    public final FloatBuffer positions = ByteBuffer.allocateDirect(particleCount * 4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public final FloatBuffer colors = ByteBuffer.allocateDirect(particleCount * 4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Also passed to CombatVfx, so the particle mesh and the combat effects draw with the same
     * material.
     */
    public final Material emissiveMaterial;
    /**
     * Shared by all 1200 particle quads. Its emissiveStrength is reset every rendered frame from
     * tension, heat, flashTimer and alarmed.
     */
    public final MaterialInstance particleMaterial;

    /**
     * Z of the plane the formation particles gather on. Orbit points are projected onto it, and
     * pillars move their z toward it.
     */
    public final float baseParticleHeight = 8.0f;
    /**
     * rightVec and upVec span each particle quad. They equal the right axis (1, 0, 0) and up axis
     * (0, 0.8, −0.6) that screenToGround derives for the camera at (0, 15, 20), so the quads face
     * that pose squarely. They are fixed and do not follow the orbiting camera.
     */
    public final float[] rightVec = {1.0f, 0.0f, 0.0f};
    public final float[] upVec = {0.0f, 0.8f, -0.6f};

    public final ScopeHandle scope = CoroutineScopes.newScope(CoroutineDispatchers.standard.plus(Arrangement2.newJob()));
    /**
     * Each impact loses 0.016 of life per frame and is dropped at zero or below. While it lives,
     * it carves and brightens grid vertices within 10 units of its x, z.
     */
    public final ArrayList<Impact> ripples = new ArrayList<>();
    /**
     * Advances by a fixed 0.016 per rendered frame rather than by real time, and drives every
     * animation here.
     */
    public float elapsedTime = 0.0f;

    // Palette cycled by the grid and the ambient tint
    public final float[] paletteR = {1.0f, 0.8f, 0.0f, 0.0f};
    /**
     * Index k across paletteR, paletteG and paletteB is the k-th of four color stops.
     * samplePalette blends neighboring stops and wraps from the last stop back to the first.
     */
    public final float[] paletteG = {0.67f, 0.33f, 0.78f, 0.91f};
    public final float[] paletteB = {0.13f, 1.0f, 0.91f, 0.48f};
    /**
     * Scratch output for samplePalette inside the grid loop, reused so no array is allocated per
     * vertex.
     */
    public final float[] sampleColor = new float[3];

    // Formation sync buffers
    public final float[] formationColor = new float[3];
    /**
     * onFrame copies the reference once per frame and reads every record from that copy, so
     * assigning a new array swaps the whole set at a frame boundary. Orbits are counted as length
     * / 9, so a trailing partial record is dropped.
     */
    public volatile float[] orbitData = new float[0]; // [x, z, rx, rz, r, g, b, powerMax, speedMult]
    /**
     * Eight floats per pillar, counted as length / 8. Each pillar takes two particle slots at the
     * end of the pool.
     */
    public volatile float[] pillarData = new float[0]; // [x, z, ampX, ampZ, r, g, b, isMax]

    /**
     * oilVisible is the requested state and oilInScene is the actual scene membership. onFrame
     * adds or removes oilEntity only when the two differ, so a toggle takes effect on the next
     * rendered frame.
     */
    public boolean oilVisible = true;
    public boolean oilInScene = true;

    // Textured label quad (spec text)
    public VertexBuffer quadVertices;
    /**
     * The label quad resources are all set by createQuad. They keep their null or 0 defaults if
     * that setup throws; quadMaterialInstance is null-checked before use.
     */
    public IndexBuffer quadIndices;
    public Material quadMaterial;
    public MaterialInstance quadMaterialInstance;
    public int quadEntity;

    public final HashMap materialCache = new HashMap<>();
    public final TextureSampler sampler = new TextureSampler(
            TextureSampler.MinFilter.LINEAR, TextureSampler.MagFilter.LINEAR,
            TextureSampler.WrapMode.CLAMP_TO_EDGE);

    /**
     * Set from outside. onFrame draws nothing until this is non-null, and reads it into a local
     * once per frame.
     */
    public SwapChain swapChain;
    /**
     * Once true, setFovDegrees ignores further calls; onFrame only logs the flag.
     */
    public boolean destroyed = false;

    public final float baseScale = 4.5f;
    /**
     * scaleX and scaleY give the label quad's base size. updateQuad multiplies both by the
     * animation scale s on every update.
     */
    public float scaleX;
    public float scaleY;

    /**
     * revealProgress and dismissProgress climb from 0 toward 1 while fading is set, and dismissing
     * picks which one updateQuad reads. The reveal uses revealMin (6) and revealMax (13) as the
     * endpoints of its offset; the dismiss uses dismissStart (−1) and revealMin.
     */
    public float revealProgress;
    public boolean fading = false;
    public boolean dismissing = false;
    public float dismissProgress = 0f;
    public final float revealMax = 13f;
    public final float revealMin = 6f;
    public final float dismissStart = -1f;

    /**
     * Label tint. updateQuad multiplies it by alpha while the alpha channel stays 1, so a
     * dismissed quad fades toward black.
     */
    public float colorR = 1f, colorG = 1f, colorB = 1f;

    /**
     * Kept here because screenToGround and the orbit projection in onFrame rebuild camera rays
     * from these values instead of querying the camera.
     */
    public double fovDegrees = 45.0;
    public double aspectRatio = 1.0;

    public int frameCount = 0;

    /**
     * formationActive switches the camera to the fixed pose and the particles to the stream, orbit
     * and pillar layout. targetX and targetZ, with hasTarget, steer ambient particles. density
     * sets the stream length, and heat and flashTimer raise the glow.
     */
    public boolean formationActive = false;
    public float targetX = 0;
    public float targetZ = 0;
    public float density;
    public float heat = 0.0f;
    public float flashTimer = 0.0f;
    public boolean hasTarget = false;

    /**
     * tension adds glow and random jitter to ambient drift. Above 0.05 in formation mode, or with
     * alarmed set, the formation color turns amber.
     */
    public float tension = 0.0f;
    public boolean alarmed = false;
    public CombatVfx combatVfx;
    public boolean burstRequested = false; // spawns a combat vfx burst every frame while set

    static {
        // Loads Filament's native code before the constructor creates any Engine.
        com.google.android.filament.Filament.init();
    }

    /**
     * Builds the whole scene once, sizing every buffer to the maxima above and filling the index
     * buffers a single time. The grid and particle material loads are not guarded, so a missing
     * asset makes the constructor throw. The label quad and the combat vfx are optional, and a
     * failure in either is only logged.
     */
    public BattleSceneRenderer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;

        engine = Engine.create();
        renderer = engine.createRenderer();
        scene = engine.createScene();
        camera = engine.createCamera(engine.getEntityManager().create());
        view = engine.createView();

        // Scatter the particles with random positions and velocities
        for (int i = 0; i < particleCount; i++) {
            final Particle3 particle = new Particle3();
            // Positions start in a 60 × 40 × 60 box centered on the origin, and velocities within
            // ±2, ±1 and ±2. These box limits match the bounce limits of ambient drift (30, 20,
            // 30).
            final RandomSource random = RandomSource3.shared;
            particle.x = (random.nextFloat() - 0.5f) * 60.0f;
            particle.y = (random.nextFloat() - 0.5f) * 40.0f;
            particle.z = (random.nextFloat() - 0.5f) * 60.0f;
            particle.vx = (random.nextFloat() - 0.5f) * 4.0f;
            particle.vy = (random.nextFloat() - 0.5f) * 2.0f;
            particle.vz = (random.nextFloat() - 0.5f) * 4.0f;
            particles[i] = particle;
        }

        view.setScene(scene);
        view.setCamera(camera);
        // Post-processing must stay on for the ACES color grading and bloom set below to apply.
        view.setPostProcessingEnabled(true);

        ColorGrading colorGrading = new ColorGrading.Builder()
                .toneMapper(new ToneMapper.ACES())
                .build(engine);
        view.setColorGrading(colorGrading);
        
        View.BloomOptions bloomOptions = new View.BloomOptions();
        bloomOptions.enabled = true;
        bloomOptions.strength = 0.85f;
        bloomOptions.resolution = 512;
        bloomOptions.levels = 8;
        view.setBloomOptions(bloomOptions);

        Skybox skybox = new Skybox.Builder().color(0.005f, 0.005f, 0.008f, 1.0f).build(engine);
        scene.setSkybox(skybox);

        // Physical exposure: aperture 14, shutter 1/125 s, ISO 100.
        camera.setExposure(14.0f, 1.0f / 125.0f, 100.0f);
        // This initial pose matches the fixed formation pose used in onFrame and assumed by
        // screenToGround.
        camera.lookAt(0.0, 15.0, 20.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);
        
        // Setup Directional Light (Sun)
        final int sunEntity = engine.getEntityManager().create();
        new LightManager.Builder(LightManager.Type.DIRECTIONAL)
                .color(1.0f, 0.9f, 0.72f)
                .intensity(100_000.0f)
                .direction(0.0f, -1.0f, -0.5f)
                .build(engine, sunEntity);
        scene.addEntity(sunEntity);

        // --- Environment: Grid ---
        final int maxIndexCount = gridIndexCount;
        // Three slots: slot 0 (positions) and slot 1 (colors) are rewritten every frame, and slot
        // 2 (tangents) is written once below.
        vertexBuffer = new VertexBuffer.Builder()
                .vertexCount(gridVertexCount)
                .bufferCount(3)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 12)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 1, VertexBuffer.AttributeType.FLOAT4, 0, 16)
                .attribute(VertexBuffer.VertexAttribute.TANGENTS, 2, VertexBuffer.AttributeType.FLOAT4, 0, 16)
                .build(engine);

        final ByteBuffer dummyTangents = ByteBuffer.allocateDirect(gridVertexCount * 16).order(ByteOrder.nativeOrder());
        // Each grid vertex gets the constant tangent value (0, 0, 0, 1), and slot 2 is never
        // updated again.
        for (int g = 0; g < gridVertexCount; g++) dummyTangents.putFloat(0).putFloat(0).putFloat(0).putFloat(1);
        // flip sets the limit to the bytes written and the position to 0, so setBufferAt sends the
        // whole buffer.
        dummyTangents.flip();
        vertexBuffer.setBufferAt(engine, 2, dummyTangents);

        final short[] indices = new short[maxIndexCount];
        int offset = 0;
        // The vertex index is i = 41z + x, and each cell emits triangles (i, i+41, i+1) and (i+1,
        // i+41, i+42). The first cell gives (0, 41, 1) and (1, 41, 42).
        for (int z = 0; z < gridSize; z++) {
            for (int x = 0; x < gridSize; x++) {
                final int i = (gridSize + 1) * z + x;
                indices[offset++] = (short) i;
                indices[offset++] = (short) (i + gridSize + 1);
                indices[offset++] = (short) (i + 1);
                indices[offset++] = (short) (i + 1);
                indices[offset++] = (short) (i + gridSize + 1);
                indices[offset++] = (short) (i + gridSize + 1 + 1);
            }
        }
        indexBuffer = new IndexBuffer.Builder().indexCount(maxIndexCount).bufferType(IndexBuffer.Builder.IndexType.USHORT).build(engine);
        indexBuffer.setBuffer(engine, ByteBuffer.allocateDirect(maxIndexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(indices).flip());
        final Material material = loadMaterial("vertex_color_material.filamat");
        oilEntity = engine.getEntityManager().create();
        // A Filament Box takes a center and half-extents, so this one covers ±50 on each axis
        // around the origin, enclosing the ±40 grid footprint.
        new RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 50.0f, 50.0f, 50.0f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vertexBuffer, indexBuffer, 0, gridIndexCount)
                .material(0, material.createInstance())
                .build(engine, oilEntity);
        scene.addEntity(oilEntity);

        // Each particle owns four vertices, which onFrame writes in the order left-up, left-down,
        // right-up, right-down.
        final int maxVertexCount = particleCount * 4;
        particleVb = new VertexBuffer.Builder()
                .vertexCount(maxVertexCount)
                .bufferCount(2)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 12)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 1, VertexBuffer.AttributeType.FLOAT4, 0, 16)
                .build(engine);

        final ByteBuffer dummyParticleColors = ByteBuffer.allocateDirect(particleCount * 4 * 16).order(ByteOrder.nativeOrder());
        // Initial white colors: 4800 vertices × 16 bytes. onFrame overwrites slot 1 on every
        // rendered frame.
        for (int i = 0; i < maxVertexCount; i++) dummyParticleColors.putFloat(1).putFloat(1).putFloat(1).putFloat(1);
        dummyParticleColors.flip();
        particleVb.setBufferAt(engine, 1, dummyParticleColors);

        final int maxParticleIndices = particleCount * 6;
        final short[] pIndices = new short[maxParticleIndices];
        // Quad i uses vertices 4i..4i+3 as triangles (0,1,2) and (2,1,3), matching the corner
        // order onFrame writes. Quad 1 gives 4,5,6 and 6,5,7.
        for (int i = 0; i < particleCount; i++) {
            final int currentOffset = i * 4;
            final int idxOffset = i * 6;
            pIndices[idxOffset] = (short) currentOffset;
            pIndices[idxOffset + 1] = (short) (currentOffset + 1);
            pIndices[idxOffset + 2] = (short) (currentOffset + 2);
            pIndices[idxOffset + 3] = (short) (currentOffset + 2);
            pIndices[idxOffset + 4] = (short) (currentOffset + 1);
            pIndices[idxOffset + 5] = (short) (currentOffset + 3);
        }
        particleIb = new IndexBuffer.Builder().indexCount(maxParticleIndices).bufferType(IndexBuffer.Builder.IndexType.USHORT).build(engine);
        // particleCount × 12 bytes is six indices of two bytes per particle, exactly the 7200
        // shorts in pIndices.
        particleIb.setBuffer(engine, ByteBuffer.allocateDirect(particleCount * 12).order(ByteOrder.nativeOrder()).asShortBuffer().put(pIndices).flip());

        emissiveMaterial = loadMaterial("materials/vfx_emissive.filamat");
        particleMaterial = emissiveMaterial.createInstance();
        // Starting values only; emissiveStrength is replaced on every rendered frame.
        particleMaterial.setParameter("emissiveColor", 0.0f, 0.0f, 0.0f);
        particleMaterial.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f);
        particleMaterial.setParameter("emissiveStrength", 5.0f);

        particleEntity = engine.getEntityManager().create();
        new RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 100.0f, 100.0f, 100.0f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, particleVb, particleIb, 0, maxParticleIndices)
                .material(0, particleMaterial)
                .build(engine, particleEntity);
        scene.addEntity(particleEntity);

        // A failure here does not stop the renderer; the quad fields keep their defaults.
        try {
            createQuad();
        } catch (Exception t) {
            Log.e("PollyUiRenderer", "label setup failed, continuing without spec-text", t);
        }

        // combatVfx stays null on failure, and onFrame then skips the whole vfx pass.
        try {
            if (emissiveMaterial != null) {
                combatVfx = new CombatVfx(engine, scene, emissiveMaterial);
            }
        } catch (Exception t) {
            Log.e("PollyUiRenderer", "combat vfx setup failed, continuing without it", t);
        }
    }

    /**
     * Copies arr into a new direct, native-order float buffer, flipped so that position is 0 and
     * limit is arr.length, ready for setBufferAt.
     */
    public static Buffer toFloatBuffer(float[] arr) {
        return ByteBuffer.allocateDirect(arr.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(arr)
                .flip();
    }

    /**
     * Recomputes the label's color and transform from whichever progress value is active, with
     * eased taken from EaseUtils.cubicWeight. While revealing, s = 0.35 + 0.65 × eased (eased 0.5
     * gives 0.675) at full color. While dismissing, s = 1 − 0.25 × eased and the color scales by 1
     * − eased. onFrame calls it only while fading.
     */
    public final void updateQuad() {
        final float progress = dismissing ? dismissProgress : revealProgress;
        final float eased = EaseUtils.cubicWeight(progress, 2.0f, 3.0f, progress * progress);

        final float z;
        final float s;
        final float alpha;
        final float min = revealMin;
        final float max = revealMax;
        if (dismissing) {
            z = LerpUtils.lerp(dismissStart, min, eased, min);
            s = 1f - 0.25f * eased;
            alpha = 1f - eased;
        } else {
            z = LerpUtils.lerp(min, max, eased, max);
            s = 0.35f + 0.65f * eased;
            alpha = 1f;
        }

        if (quadMaterialInstance != null) {
            quadMaterialInstance.setParameter("baseColor", colorR * alpha, colorG * alpha, colorB * alpha, 1.0f);
        }

        // A fresh 4 × 4 matrix: scaleX·s and scaleY·s on the diagonal, 1 for the third axis and
        // for w, and the computed z at index 13. In Filament's column-major layout, index 13 is
        // the translation's second component.
        final float[] m = new float[16];
        m[0] = scaleX * s;  m[15] = 1f;
        m[5] = scaleY * s;
        m[10] = 1.0f;
        m[13] = z;

        final TransformManager tm = engine.getTransformManager();
        tm.setTransform(tm.getInstance(quadEntity), m);
    }

    /**
     * Reads the whole asset, copies it into a direct buffer and builds a Filament material from
     * it. An IOException is rethrown unchecked through sneakyThrow, so callers receive the
     * original exception without declaring it.
     */
    public final Material loadMaterial(String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            final byte[] matteBytes = StreamUtils.readBytes(input);
            return new Material.Builder().payload(ByteBuffer.allocateDirect(matteBytes.length).order(ByteOrder.nativeOrder()).put(matteBytes).flip(), matteBytes.length).build(engine);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Maps any phase, negative ones included, onto [0, 1). It then scales by 4 to pick stop i0 and
     * the next stop i1 (with wrap) and blends them by the fraction t. Phase 1.3 gives p 0.3,
     * scaled to 1.2, so i0 1, i1 2, t about 0.2. Phase −0.25 gives p 0.75, so i0 3, i1 0, t 0.
     */
    public final void samplePalette(float phase, float[] out) {
        final float p = (phase % 1.0f + 1.0f) % 1.0f;
        final float phasePalette = p * 4.0f;
        final int i0 = (int)phasePalette % 4;
        final int i1 = (i0 + 1) % 4;
        final float t = phasePalette - (int)phasePalette;

        out[0] = LerpUtils.lerp(paletteR[i1], paletteR[i0], t, paletteR[i0]);
        out[1] = LerpUtils.lerp(paletteG[i1], paletteG[i0], t, paletteG[i0]);
        out[2] = LerpUtils.lerp(paletteB[i1], paletteB[i0], t, paletteB[i0]);
    }

    /**
     * Non-positive sizes fall back to the SurfaceView's size, then to the display size; for
     * example, w 0 with a 1080-wide view gives 1080. aspectRatio is stored for screenToGround and
     * the orbit math, and the projection is rebuilt with the current fovDegrees, near 0.1 and far
     * 1000.
     */
    public final void setViewportSize(int w, int h) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        if (w <= 0) {
            w = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : metrics.widthPixels;
        }
        if (h <= 0) {
            h = surfaceView.getHeight() > 0 ? surfaceView.getHeight() : metrics.heightPixels;
        }

        view.setViewport(new Viewport(0, 0, w, h));
        aspectRatio = (double) w / h;
        camera.setProjection(fovDegrees, aspectRatio, 0.1, 1000.0, Camera.Fov.VERTICAL);
    }

    /**
     * Counts and logs every call but does nothing else until swapChain is set. After that it
     * updates, in this order: the label, camera, combat vfx, oil membership, ripples, grid,
     * formation color, glow and particles. It uploads each dynamic buffer, then renders if
     * Filament accepts the frame. frameTimeNanos is only passed to beginFrame.
     */
    public final void onFrame(long frameTimeNanos) {

        final int fc = ++frameCount;

        // Logs on frames 1, 91, 181 and so on, whether or not a swap chain exists.
        if (fc % 90 == 1) {
            Log.i("POLLYDBG", "render ENTER frame=" + fc
                    + " swapChain=" + (swapChain != null)
                    + " formation=" + formationActive
                    + " isDestroyed=" + destroyed);
        }

        final SwapChain sc = swapChain;
        if (sc != null) {
            elapsedTime += 0.016f;

            if (quadMaterialInstance != null) {
                quadMaterialInstance.setParameter("time", elapsedTime);
            }

            // The reveal adds 0.056 per frame and clamps at 1, finishing in 18 frames. The dismiss
            // adds 0.0416 per frame and takes 25 frames, after which the quad leaves the scene and
            // both flags reset. The step that reaches 1 during a dismiss does not call updateQuad.
            if (fading) {
                if (dismissing) {
                    dismissProgress += 0.0416f;
                    if (dismissProgress >= 1f) {
                        scene.removeEntity(quadEntity);
                        fading = false;
                        dismissing = false;
                    } else {
                        updateQuad();
                    }
                } else if (revealProgress < 1f) {
                    revealProgress += 0.056f;
                    if (revealProgress > 1f) revealProgress = 1f;
                    updateQuad();
                }
            }

            // Camera viewing direction
            float camDirX = 0;
            // The default direction (0, −0.6, −0.8) is the normalized view direction of the fixed
            // pose at (0, 15, 20) toward the origin, and formation mode uses it as is.
            float camDirY = -0.6f;
            float camDirZ = -0.8f;

            if (formationActive) {
                camera.lookAt(0.0, 15.0, 20.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);
            } else {
                // Orbiting pose: radius 27 around the origin, 0.12 radians per time unit, height
                // 15 ± 3. Because the target is the origin, the view direction is the negated,
                // normalized camera position.
                final double angle = elapsedTime * 0.12;
                double camX = Math.sin(angle) * 27.0;
                double camZ = Math.cos(angle) * 27.0;
                double camY = Math.sin(elapsedTime * 0.25) * 3.0 + 15.0;
                camera.lookAt(camX, camY, camZ, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);
                double len = Math.sqrt(camZ * camZ + (camY * camY + camX * camX));
                double inv = len > 1.0e-6 ? 1.0 / len : 0.0;
                camDirX = (float) (-camX * inv);
                camDirY = (float) (-camY * inv);
                camDirZ = (float) (-camZ * inv);
            }

            // Advance the combat vfx particles and rebuild their billboards facing the camera.
            final CombatVfx vfx = combatVfx;
            if (vfx != null) {
                // Adds 110 sparks on the unit circle at random angles and heights 0.4 ± 0.7,
                // cycling through four colors by k & 3.
                if (burstRequested) {
                    for (int k = 0; k < 110; k++) {
                        final RandomSource random = RandomSource3.shared;
                        final float a = random.nextFloat() * (float) Math.PI * 2f;
                        final float y = 0.4f + (random.nextFloat() - 0.5f) * 1.4f;
                        final float ax = (float) Math.cos(a), az = (float) Math.sin(a);
                        switch (k & 3) {
                            case 0: vfx.spawn(ax, y, az, 0.1f, 0.85f, 0.3f); break;   // green
                            case 1: vfx.spawn(ax, y, az, 0.95f, 0.63f, 0.13f); break; // amber
                            case 2: vfx.spawn(ax, y, az, 0.0f, 0.72f, 0.85f); break;  // cyan
                            default: vfx.spawn(ax, y, az, 0.9f, 0.19f, 0.19f); break; // red
                        }
                    }
                }
                // Moves each live vfx particle by the same fixed step and writes one quad per
                // survivor, in slot order, into the shared buffers.
                final float dt = 0.016f;
                final float[] plifes = vfx.life, pvx = vfx.velX, pvy = vfx.velY, pvz = vfx.velZ;
                final float[] px = vfx.posX, py = vfx.posY, pz = vfx.posZ;
                final FloatBuffer pos = vfx.positionBuf, cols = vfx.colorBuf;
                pos.clear(); cols.clear();
                int activeEnd = 0;
                for (int i = 0; i < vfx.activeCount; i++) {
                    if (vfx.alive[i]) {
                        px[i] += pvx[i] * dt; py[i] += pvy[i] * dt; pz[i] += pvz[i] * dt;
                        // A particle whose life runs out this frame gets no quad, and its slot
                        // goes onto the free list.
                        if ((plifes[i] -= dt) <= 0f) {
                            vfx.alive[i] = false;
                            vfx.freeSlots[vfx.freeCount++] = i;
                            vfx.recycle();
                            continue;
                        }
                        // Builds a velocity-aligned streak: the long axis follows the normalized
                        // velocity, and the width axis is velocity × view direction, so the streak
                        // turns toward the camera. A near-zero speed, or a velocity parallel to
                        // the view, yields a zero axis instead of a division by zero.
                        final float speed = (float) Math.sqrt(pvx[i] * pvx[i] + pvy[i] * pvy[i] + pvz[i] * pvz[i]);
                        final float invSpeed = speed > 1e-5f ? 1f / speed : 0f;
                        final float dX = pvx[i] * invSpeed, dY = pvy[i] * invSpeed, dZ = pvz[i] * invSpeed;
                        final float lX = dY * camDirZ - dZ * camDirY;
                        final float lY = dZ * camDirX - dX * camDirZ;
                        final float lZ = dX * camDirY - dY * camDirX;
                        final float lLen = (float) Math.sqrt(lX * lX + lY * lY + lZ * lZ);
                        final float lInv = lLen > 1e-5f ? 1f / lLen : 0f;
                        final float rX = lX * lInv, rY = lY * lInv, rZ = lZ * lInv;
                        final float h = vfx.height[i] * 0.5f, wd = vfx.width[i] * 0.5f;
                        final float cx = px[i], cy = py[i], cz = pz[i];
                        final float leftX = cx - rX * wd, leftY = cy - rY * wd, leftZ = cz - rZ * wd;
                        final float rightX = cx + rX * wd, rightY = cy + rY * wd, rightZ = cz + rZ * wd;
                        final float alongX = dX * h, alongY = dY * h, alongZ = dZ * h;
                        pos.put(leftX + alongX).put(leftY + alongY).put(leftZ + alongZ);
                        pos.put(leftX - alongX).put(leftY - alongY).put(leftZ - alongZ);
                        pos.put(rightX + alongX).put(rightY + alongY).put(rightZ + alongZ);
                        pos.put(rightX - alongX).put(rightY - alongY).put(rightZ - alongZ);
                        // Full brightness until the last third of life, then a linear dim; life at
                        // 20% of maxLife gives fade 0.6. The dimming is applied to RGB while alpha
                        // stays 1.
                        final float fade = Math.min(1f, plifes[i] / vfx.maxLife[i] * 3f);
                        final float er = vfx.colorR[i] * fade, eg = vfx.colorG[i] * fade, eb = vfx.colorB[i] * fade;
                        cols.put(er).put(eg).put(eb).put(1f);
                        cols.put(er).put(eg).put(eb).put(1f);
                        cols.put(er).put(eg).put(eb).put(1f);
                        cols.put(er).put(eg).put(eb).put(1f);
                        // Tracks the last live index, so activeCount shrinks to cut off trailing
                        // dead slots.
                        activeEnd = i + 1;
                    } else vfx.recycle();
                }
                vfx.activeCount = activeEnd;
                pos.flip(); cols.flip();
                // Nothing is uploaded on a frame where no particle wrote vertices.
                if (pos.limit() > 0) {
                    vfx.particleVb.setBufferAt(vfx.engine, 0, pos);
                    vfx.particleVb.setBufferAt(vfx.engine, 1, cols);
                }
            }

            if (oilVisible != oilInScene) {
                if (oilEntity != 0) {
                    if (oilVisible) scene.addEntity(oilEntity);
                    else scene.removeEntity(oilEntity);
                    oilInScene = oilVisible;
                }
            }

            // Steps down by one tick per frame while positive, so a flash of 0.5 lasts about 32
            // frames.
            if (flashTimer > 0) flashTimer -= 0.016f;
            float baseEmissive = RandomSource3.shared.nextFloat() > 0.95f ? 10.0f : 5.0f;
            float dynamicEmissive = baseEmissive + flashTimer * 20.0f;
            particleMaterial.setParameter("emissiveStrength", dynamicEmissive);

            // Ripples age before the grid pass, so no impact contributes once its life is at or
            // below zero.
            final Iterator<Impact> impactIterator = ripples.iterator();
            while (impactIterator.hasNext()) {
                final Impact next = impactIterator.next();
                next.life -= 0.016f;
                if (next.life <= 0f) impactIterator.remove();
            }
            
            // --- Environment Update (Dynamic Oil) ---
            final float[] color = sampleColor;
            gridPositions.clear();
            gridColors.clear();
            // The grid starts at −40 on x and z with 2-unit spacing, so vertices run from −40 to
            // 40.
            final float startX = -(gridSize * 2.0f) / 2;
            final float startZ = -(gridSize * 2.0f) / 2;
            for (int z = 0; z <= gridSize; z++) {
                for (int x = 0; x <= gridSize; x++) {
                    final float posX = startX + x * 2.0f;
                    final float posZ = startZ + z * 2.0f;
                    final float dist = (float) Math.sqrt(posX * posX + posZ * posZ);
                    // Two waves, one along x and one radial from the center, sum to a height
                    // between −2 and 2, which normalizedY maps onto 0..1.
                    float posY = 0.5f * (float) Math.cos(posX * 0.1f + elapsedTime * 0.5f) + 1.5f * (float) Math.sin(dist * 0.2f + elapsedTime);
                    final float normalizedY = RangeUtils.clampFloat((posY + 2.0f) / 4.0f, 0f, 1f);

                    // Base Oil Color
                    final float baseR = LerpUtils.ramp(normalizedY, 0.08199999f, 0.165f, 0.5f);
                    final float baseG = LerpUtils.ramp(normalizedY, 0.012000009f, 0.204f, 0.5f);
                    final float baseB = LerpUtils.ramp(normalizedY, -0.059f, 0.247f, 0.5f);
                    // The palette phase mixes time, distance and height, so color bands ripple
                    // outward and follow the waves. intensity swings between 0.3 and 1.0 on that
                    // same phase.
                    final float phase = elapsedTime * 0.35f + (0.12f * dist + posY * 0.55f);
                    samplePalette(phase, color);
                    final float intensity = 0.3f + 0.7f * (0.5f * (1.0f + (float)Math.sin(phase * 3.14159f)));
                    float finalR = MathHelpers.mulAdd(color[0], intensity, 0.55f, baseR);
                    float finalG = MathHelpers.mulAdd(color[1], intensity, 0.55f, baseG);
                    float finalB = MathHelpers.mulAdd(color[2], intensity, 0.55f, baseB);
                    // Each impact within radius 10 lowers the vertex by 6 × release and blends its
                    // color toward white by release, where release = (1 − dist/10) × life/1.2. An
                    // impact at full life 1.2 directly under a vertex gives release 1: the vertex
                    // drops 6 and turns pure white. At distance 5 with life 0.6, release is 0.25
                    // and the vertex drops 1.5. Overlapping impacts stack.
                    for (Impact impact : ripples) {
                        final float deltaX = posX - impact.x;
                        final float deltaZ = posZ - impact.z;
                        final float distSq = deltaX * deltaX + deltaZ * deltaZ;
                        if (distSq < 100.0f) { // 10 unit radius
                            final float ripDist = (float) Math.sqrt(distSq);
                            final float factor = RangeUtils.clampFloat(1.0f - (ripDist / 10.0f), 0f, 1f);
                            final float release = factor * (impact.life / 1.2f);
                            // Ripple
                            posY -= release * 6.0f; // Carve down
                            final float bloom = release * 1.0f;
                            finalR = finalR * (1.0f - release) + bloom;
                            finalG = finalG * (1.0f - release) + bloom;
                            finalB = finalB * (1.0f - release) + bloom;
                        }
                    }
                    gridPositions.put(posX).put(posY).put(posZ);
                    gridColors.put(finalR).put(finalG).put(finalB).put(1.0f);
                }
            }
            gridPositions.flip();
            gridColors.flip();
            // Only slots 0 and 1 are uploaded each frame; slot 2 keeps the tangents written in the
            // constructor.
            vertexBuffer.setBufferAt(engine, 0, gridPositions);
            vertexBuffer.setBufferAt(engine, 1, gridColors);

            // Dynamic Sync: Determine global formation color and intensity
            if (formationActive) {
                // Alert (tension > 0.05 or alarm): amber / calm: green
                if (alarmed || tension > 0.05f) {
                    formationColor[0] = 1.0f; formationColor[1] = 0.72f; formationColor[2] = 0.28f; // amber
                } else {
                    formationColor[0] = 0.15f; formationColor[1] = 0.95f; formationColor[2] = 0.45f; // green
                }
            } else {
                // Follow the grid's palette cycle
                final float cyclePhase = elapsedTime * 0.07f;
                // At 0.07 per time unit, a full palette loop takes about 14.3 time units, roughly
                // 893 frames.
                samplePalette(cyclePhase, formationColor);
            }
            // Glow = 6 + 15·tension + 15·flashTimer + 16·heat, capped at 48 before the alarm bonus
            // of 8, so the top value is 56. tension 0.1 and heat 0.5 give 6 + 1.5 + 8 = 15.5.
            final float tensionGlow = tension * 15.0f;
            float dynEmissive = 6.0f + tensionGlow + flashTimer * 15.0f + (heat * 16.0f);
            if (dynEmissive > 48.0f) dynEmissive = 48.0f;
            if (alarmed) dynEmissive += 8.0f;
            this.particleMaterial.setParameter("emissiveStrength", dynEmissive);

            // Reset particle buffers
            this.positions.clear();
            this.colors.clear();
            final FloatBuffer positions = this.positions;
            final FloatBuffer colors = this.colors;

            // Slot allocation: stream line first, then orbits from index 100, pillars at the end
            final Particle3[] particles = this.particles;
            // Stream length follows density, with bounds 3 and 100 given to RangeUtils.clampInt;
            // density 0.5 gives 50 slots.
            int streamCount = RangeUtils.clampInt((int) (density * 100.0f), 3, 100);
            final float[] orbitData = this.orbitData;
            int orbitCount = orbitData.length / 9;
            final float[] pillarData = this.pillarData;
            int pillarCount = pillarData.length / 8;
            // Pillars take the last two slots per pillar, so 10 pillars start at slot 1180.
            int pillarStart = this.particleCount - pillarCount * 2;

            int orbitTotalParticles = 0;
            int particlesPerOrbit = 0;
            // Orbits share the slots from 100 up to pillarStart, with 6 to 10 per orbit. With 5
            // orbits and 10 pillars, 1080 / 5 = 216 is cut to 10, so the orbits use slots 100–149.
            // With many orbits the orbit range can reach into the pillar slots; the pillar branch
            // is tested first and keeps those slots.
            if (orbitCount > 0) {
                int availableForOrbits = pillarStart - 100;
                particlesPerOrbit = availableForOrbits / orbitCount;
                particlesPerOrbit = RangeUtils.clampInt(particlesPerOrbit, 6, 10); // min 6, max 10
                orbitTotalParticles = particlesPerOrbit * orbitCount;
            }

            // Precalc for projecting to orbits
            final float th = (float) Math.tan(Math.toRadians(fovDegrees / 2.0));
            // tan of half the vertical fov, and its aspect-scaled copy, turn orbit coordinates
            // (treated like clip coordinates) into view-ray slopes, as in screenToGround.
            final float aspect = (float) aspectRatio;
            final float thAspect = th * aspect;

            // Update positions
            int partIndex = 0;
            for (Particle3 particle : particles) {
                float pR, pG, pB;
                final float size;
                pR = formationColor[0];
                pG = formationColor[1];
                pB = formationColor[2];

                // Each pillar drives two particles in opposite phase (0 and π), and a max pillar
                // sways faster, at 5 instead of 2.4. The sway values feed particle.x and
                // particle.y, and baseParticleHeight feeds particle.z, each through LerpUtils.lerp
                // with 0.5.
                if (formationActive && pillarCount > 0 && partIndex >= pillarStart) {
                    int pPartIdx = partIndex - pillarStart;
                    int pind = pPartIdx / 2;
                    int pside = pPartIdx % 2;
                    int d = pind * 8;
                    float ax = pillarData[d];
                    float az = pillarData[d + 1];
                    float ampX = pillarData[d + 2];
                    float ampZ = pillarData[d + 3];
                    pR = pillarData[d + 4];
                    pG = pillarData[d + 5];
                    pB = pillarData[d + 6];
                    boolean isMax = pillarData[d + 7] > 0.5f;

                    float sp = isMax ? 5.0f : 2.4f;
                    
                    float pAng = pside * 3.14159f;
                    float swayX = MathHelpers.mulAdd((float) Math.sin(elapsedTime * sp + pAng), ampX, 0.72f, ax);
                    float swayZ = MathHelpers.mulAdd((float) Math.cos(MathHelpers.mulAdd(elapsedTime, sp, 0.5f, pAng)), ampZ, 0.28f, az);

                    particle.x = LerpUtils.lerp(swayX, particle.x, 0.5f, particle.x);
                    particle.y = LerpUtils.lerp(swayZ, particle.y, 0.5f, particle.y);
                    particle.z = LerpUtils.lerp(baseParticleHeight, particle.z, 0.5f, particle.z);
                    size = isMax ? 0.09f : 0.055f;
                } else if (formationActive && orbitCount > 0 && partIndex >= 100 && partIndex < (100 + orbitTotalParticles)) {
                    // A slot maps to orbit ind = offset / particlesPerOrbit and position pIdx
                    // within it; with 10 per orbit, slot 123 is orbit 2, position 3.
                    int pInOrbits = partIndex - 100;
                    final int ind = pInOrbits / particlesPerOrbit;
                    final int pIdx = pInOrbits % particlesPerOrbit;
                    
                    int d = ind * 9;
                    final float ax = orbitData[d];
                    final float az = orbitData[d + 1];
                    final float rx = orbitData[d + 2];
                    final float rz = orbitData[d + 3];
                    pR = orbitData[d + 4];
                    pG = orbitData[d + 5];
                    pB = orbitData[d + 6];
                    final boolean isMax = orbitData[d + 7] > 0.5f;
                    final float speedMult = orbitData[d + 8];

                    float orbitX;
                    float orbitZ;
                    // Max orbits are circles of radius max(rx, rz) × 1.14 × speedMult that breathe
                    // by ±5% and turn at 0.35 per time unit, with the z offset also scaled by
                    // aspect. Their slots are spaced evenly, 36° apart at 10 per orbit.
                    if (isMax) {
                        float effectiveRadius = Math.max(rx, rz) * 1.14f * speedMult;
                        float slot = pIdx;
                        float time = elapsedTime;
                        float breathe = (float) Math.sin(slot * 0.3f + time * 2.0f) * 0.05f + 1.0f;
                        double sAng = time * 0.35f + slot / particlesPerOrbit * 6.2831855f;
                        orbitX = MathHelpers.mulAdd((float) Math.cos(sAng), effectiveRadius, breathe, ax);
                        orbitZ = (float) Math.sin(sAng) * effectiveRadius * breathe * aspect + az;
                    } else {
                        // Other orbits trace a rectangle: dividing cos and sin by the larger of
                        // their magnitudes pushes each circle point onto the unit square. So 45°
                        // maps to the corner (1, 1) and 0° to (1, 0), and the 0.001 floor guards
                        // the division.
                        double sAng = elapsedTime * 0.5f + (float) pIdx / particlesPerOrbit * 6.2831855f;
                        float rawX = (float) Math.cos(sAng);
                        float rawZ = (float) Math.sin(sAng);
                        
                        float rectNorm = Math.max(Math.abs(rawX), Math.abs(rawZ));
                        if (rectNorm < 0.001f) rectNorm = 0.001f;
                        
                        orbitZ = rawZ / rectNorm * rz * 1.02f * speedMult + az;
                        orbitX = rawX / rectNorm * rx * 1.02f * speedMult + ax;
                    }
                    
                    // Project the orbit point onto the plane at baseParticleHeight as seen from the formation camera
                    final float left = orbitX * thAspect;
                    // The ray's z slope, −0.8 − 0.6·th·orbitZ, is the dz that screenToGround
                    // computes for clipY = orbitZ. scl is the ray parameter that carries it from
                    // the camera's z of 20 down to baseParticleHeight; at orbitZ 0, scl = 12 / 0.8
                    // = 15.
                    final float up = MathHelpers.mulAdd(orbitZ, 0.8f, th, -0.6f);
                    final float planeZ = baseParticleHeight;
                    final float scl = (planeZ - 20.0f) / (-0.8f - orbitZ * 0.6f * th);

                    particle.x = LerpUtils.lerp(left * scl, particle.x, 0.2f, particle.x);
                    particle.y = LerpUtils.lerp(scl * up + 15.0f, particle.y, 0.2f, particle.y);
                    particle.z = LerpUtils.lerp(planeZ, particle.z, 0.2f, particle.z);
                    size = isMax ? 0.08f : 0.028f;
                } else if (formationActive && partIndex < streamCount) {
                    // Stream line
                    float lineX = -22.0f + partIndex * 0.45f;
                    // Slots line up along x from −22 in steps of 0.45 near height 10, with a small
                    // travelling wave of ±0.08; at 100 slots, the last one reaches 22.55.
                    float lineZ = 0.0f;
                    float lineY = 10.0f + 0.08f * (float) Math.sin(elapsedTime * 2.2f + partIndex * 0.4f);
                    particle.x = LerpUtils.lerp(lineX, particle.x, 0.3f, particle.x);
                    particle.y = LerpUtils.lerp(lineY, particle.y, 0.3f, particle.y);
                    particle.z = LerpUtils.lerp(lineZ, particle.z, 0.3f, particle.z);
                    size = 0.05f;
                } else {
                    // Ambient drift
                    if (formationActive) {
                        // Hide excess particles if not used
                        particle.x = 0; particle.y = -500; particle.z = 0;
                    } else {
                        // Seeking adds 15 × 0.016 = 0.24 toward the target to vx and vz each
                        // frame, then damps both by 0.95; vy is not steered. The 0.1 floor on d
                        // keeps the direction finite when a particle sits on the target.
                        if (hasTarget) {
                            final float dx = targetX - particle.x;
                            final float dz = targetZ - particle.z;
                            float d = (float) Math.sqrt(dx * dx + dz * dz);
                            if (d < 0.1f) d = 0.1f;
                            final float seek = 15.0f;
                            particle.vx = ((dx / d) * seek * 0.016f + particle.vx) * 0.95f;
                            particle.vz = ((dz / d) * seek * 0.016f + particle.vz) * 0.95f;
                        }
                        final float nervousness = tension;
                        // A single random jitter, scaled by tension, is added equally on all three
                        // axes, so at tension 0 the drift follows velocity alone.
                        float chaosY = (RandomSource3.shared.nextFloat() - 0.5f) * nervousness * 2.0f;
                        particle.x += (particle.vx + chaosY) * 0.016f;
                        particle.y += (particle.vy + chaosY) * 0.016f;
                        particle.z += (particle.vz + chaosY) * 0.016f;
                        // Past ±30 on x or z, or ±20 on y, that velocity component flips and loses
                        // 20%; the position itself is not clamped.
                        if (Math.abs(particle.x) > 30.0f) particle.vx *= -0.8f;
                        if (Math.abs(particle.y) > 20.0f) particle.vy *= -0.8f;
                        if (Math.abs(particle.z) > 30.0f) particle.vz *= -0.8f;
                    }
                    // Ambient particles and the slots hidden in formation mode (parked at y −500,
                    // far below the grid) both get this size.
                    size = 0.02f;
                }

                // Corners are center ± right ± up scaled by size, written in the order left-up,
                // left-down, right-up, right-down that the constructor's index pattern expects.
                final float rx = rightVec[0] * size, ry = rightVec[1] * size, rz = rightVec[2] * size;
                final float ux = upVec[0] * size, uy = upVec[1] * size, uz = upVec[2] * size;

                positions.put(particle.x - rx + ux).put(particle.y - ry + uy).put(particle.z - rz + uz);
                positions.put(particle.x - rx - ux).put(particle.y - ry - uy).put(particle.z - rz - uz);
                positions.put(particle.x + rx + ux).put(particle.y + ry + uy).put(particle.z + rz + uz);
                positions.put(particle.x + rx - ux).put(particle.y + ry - uy).put(particle.z + rz - uz);

                // All four corners share the slot's color, and alpha is fixed at 1.
                for (int i = 0; i < 4; i++) colors.put(pR).put(pG).put(pB).put(1.0f);
                partIndex++;
            }
            positions.flip();
            particleVb.setBufferAt(engine, 0, positions);
            colors.flip();
            particleVb.setBufferAt(engine, 1, colors);
            
            // Periodic debug log
            if ((int)(elapsedTime * 60) % 90 == 0) {
                // elapsedTime·60 grows by 0.96 per frame, so its truncated value hits a multiple
                // of 90 about every 94 frames, sometimes on two frames in a row. particles[50]
                // always exists with 1200 slots.
                Log.i("POLLYDBG", "formation=" + formationActive
                    + " oilVis=" + oilVisible + " inScene=" + oilInScene
                    + " p50=(" + (int)particles[50].x + "," + (int)particles[50].y + "," + (int)particles[50].z + ")"
                    + " tint=(" + String.format("%.2f", formationColor[0]) + "," + String.format("%.2f", formationColor[1]) + "," + String.format("%.2f", formationColor[2]) + ")"
                    + " intensity=" + String.format("%.1f", dynEmissive));
            }

            // If beginFrame returns false, Filament skips drawing this frame; the buffers are
            // already updated and the next frame overwrites them.
            if (renderer.beginFrame(sc, frameTimeNanos)) {
                renderer.render(view);
                renderer.endFrame();
            }
        }
    }

    /**
     * Casts a ray from the fixed formation camera at (0, 15, 20) through clip coordinates clipX,
     * clipY using fovDegrees and aspectRatio. It intersects that ray with the plane z = groundY
     * and returns the hit point's x and y. For the center (0, 0) with groundY 8: direction (0,
     * −0.6, −0.8), t = (8 − 20) / −0.8 = 15, result (0, 6). A near-zero z slope gives t 0 and
     * returns (0, 15).
     */
    public final float[] screenToGround(float clipX, float clipY, float groundY) {
        // Forward direction of the formation camera at (0, 15, 20) looking at the origin
        final double mag = Math.sqrt(625.0);
        final double nxV = -0.0 / mag;
        final double nyV = -15.0 / mag;
        final double nzV = -20.0 / mag;
        // Right = forward x world up, normalized
        final double rxRaw = nyV * 0.0 - nzV * 1.0;
        // These work out to a right axis of (1, 0, 0) and an up axis of (0, 0.8, −0.6), the same
        // axes as rightVec and upVec.
        final double ryRaw = nzV * 0.0 - nxV * 0.0;
        final double rzRaw = 1.0 * nxV - nyV * 0.0;
        final double rLen = Math.sqrt(rzRaw * rzRaw + (ryRaw * ryRaw + rxRaw * rxRaw));
        final double rxV = rxRaw / rLen;
        final double ryV = ryRaw / rLen;
        final double rzV = rzRaw / rLen;
        final double ux = ryV * nzV - rzV * nyV;
        final double uy = rzV * nxV - rxV * nzV;
        final double uz = rxV * nyV - ryV * nxV;
        final double tanHalf = Math.tan(Math.toRadians(fovDegrees / 2.0));
        // Scaling the clip coordinates by tan(fov/2), and additionally by aspect for x, turns them
        // into offsets on a view plane one unit ahead.
        final double sx = clipX * (tanHalf * aspectRatio);
        final double sy = clipY * tanHalf;
        final double dx = ux * sy + (rxV * sx + nxV);
        final double dy = uy * sy + (ryV * sx + nyV);
        final double dz = uz * sy + (rzV * sx + nzV);
        final double t = Math.abs(dz) > 1.0e-6 ? (groundY - 20.0) / dz : 0.0;
        return new float[]{(float) (dx * t + 0.0), (float) (t * dy + 15.0)};
    }

    // Clamps the vertical field of view to 15..90 degrees
    public final void setFovDegrees(double degrees) {
        // Ignored once destroyed; a request of 120 would become 90. The projection is redone
        // immediately only when aspectRatio is positive, which holds from its initial value of
        // 1.0.
        if (destroyed) return;
        this.fovDegrees = RangeUtils.clampDouble(degrees, 15.0, 90.0);
        if (aspectRatio > 0) {
            camera.setProjection(fovDegrees, aspectRatio, 0.1, 1000.0, Camera.Fov.VERTICAL);
        }
    }

    // --- Label quad ---

    public final void createQuad() {
        // Builds a unit quad centered on its own origin in the XY plane, with UVs covering the
        // full texture and white vertex colors, using the additive particle material with its
        // texture flag on. It is not added to the scene here, and updateQuad supplies its scale
        // and placement.
        final float[] positions = {
                -0.5f, -0.5f, 0.0f,  0.5f, -0.5f, 0.0f,
                -0.5f,  0.5f, 0.0f,  0.5f,  0.5f, 0.0f
        };
        final float[] uvs = { 0.0f,0.0f, 1.0f,0.0f, 0.0f,1.0f, 1.0f,1.0f };
        final float[] colors = new float[16];
        for (int i = 0; i < 16; i++) colors[i] = 1.0f;

        quadVertices = new VertexBuffer.Builder()
                .vertexCount(4)
                .bufferCount(3)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0,
                        VertexBuffer.AttributeType.FLOAT3, 0, 12)
                .attribute(VertexBuffer.VertexAttribute.UV0, 1,
                        VertexBuffer.AttributeType.FLOAT2, 0, 8)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 2,
                        VertexBuffer.AttributeType.FLOAT4, 0, 16)
                .build(engine);

        quadVertices.setBufferAt(engine, 0, toFloatBuffer(positions));
        quadVertices.setBufferAt(engine, 1, toFloatBuffer(uvs));
        quadVertices.setBufferAt(engine, 2, toFloatBuffer(colors));

        // Same corner order as the particle quads (bottom-left, bottom-right, top-left,
        // top-right), drawn as (0,1,2) and (2,1,3).
        final short[] indices = { 0, 1, 2, 2, 1, 3 };
        quadIndices = new IndexBuffer.Builder()
                .indexCount(6)
                .bufferType(IndexBuffer.Builder.IndexType.USHORT)
                .build(engine);
        Buffer ibChunk = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(indices).flip();
        quadIndices.setBuffer(engine, ibChunk);

        // time starts at 0 and is then advanced from elapsedTime in onFrame; updateQuad later
        // overwrites baseColor.
        quadMaterial = loadMaterial("vfx_particle_additive.filamat");
        quadMaterialInstance = quadMaterial.createInstance();
        quadMaterialInstance.setParameter("hasTexture", 1.0f);
        quadMaterialInstance.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f);
        quadMaterialInstance.setParameter("uvRect", 0f, 0f, 1f, 1f);
        quadMaterialInstance.setParameter("time", 0.0f);

        quadEntity = engine.getEntityManager().create();
        new RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 50.0f, 50.0f, 50.0f))
                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES,
                        quadVertices, quadIndices, 0, 6)
                .material(0, quadMaterialInstance)
                .build(engine, quadEntity);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the checked exception passes through
        // unchanged. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(e), so Java's flow analysis sees that branch end.
        throw (T) thrown;
    }

    /** The dock's charging state as the render loop last read it: the current (A) and whether it charges (a flip sets flashTimer). */
    public volatile float chargeAmps;
    public volatile boolean chargingShown;
}
