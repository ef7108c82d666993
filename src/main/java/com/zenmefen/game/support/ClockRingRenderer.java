/*
 * Builds and maintains a ground overlay of twelve coloured zones in a Filament scene: eleven wedge
 * sectors around a central disc, draped over a height function. Each of the eleven sectors also
 * gets a glowing diamond-and-ring marker at its centre. update drives the lifecycle, calling
 * buildGeometry and createEntities when enabled and release when disabled, and every engine object
 * created is recorded in a list field so release can destroy it. setHighlights later recolours the
 * per-zone material instances, relying on buildGeometry having added them in zone order. Marker
 * meshes come from meshProvider and are shared through meshCache rather than owned here.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClockRingRenderer {
    public final Engine engine;
    public final Scene scene;
    public final MeshFactory meshProvider;
    /**
     * Marker meshes keyed by PrimitiveShape, filled lazily in createEntities. release never
     * touches this map, so cached buffers outlive rebuilds.
     */
    public final Map meshCache;
    /**
     * Maps (x, z) to ground height; addVertex samples it for every vertex so the overlay follows
     * the terrain.
     */
    public final kotlin.jvm.functions.Function2<Float, Float, Float> heightFunction;
    /**
     * Renderable entities of the ground meshes, one per addMesh call (12 after a build), kept in
     * step with vertexBuffers and indexBuffers.
     */
    public final ArrayList entities;
    public final ArrayList vertexBuffers;
    public final ArrayList indexBuffers;
    public final ArrayList shapes;
    /**
     * One instance per ground mesh, in zone order: indices 0-10 are the sectors and 11 is the
     * central disc. setHighlights depends on this order.
     */
    public final ArrayList materialInstances;
    /**
     * One entry per sector marker (11 after createEntities); update treats an empty list as
     * "markers not built yet".
     */
    public final ArrayList<ClockMarker> markers;
    /**
     * Emissive instances, one per marker, each shared by that marker's diamond and ring entities.
     */
    public final ArrayList markerInstances;
    /**
     * The last enabled value seen by update; setHighlights does nothing while this is false.
     */
    public boolean active;
    /**
     * Emissive material for markers. createEntities builds nothing while it is null, and release
     * resets it to null.
     */
    public Material material;
    public final float[] identityQuat;
    public final float[] scratchMatrix;

    public ClockRingRenderer(Engine engine, Scene scene, MeshFactory meshProvider, LinkedHashMap meshCache, kotlin.jvm.functions.Function2<Float, Float, Float> heightFunction) {
        this.engine = engine;
        this.scene = scene;
        this.meshProvider = meshProvider;
        this.meshCache = meshCache;
        this.heightFunction = heightFunction;
        this.entities = new ArrayList();
        this.vertexBuffers = new ArrayList();
        this.indexBuffers = new ArrayList();
        this.shapes = new ArrayList();
        this.materialInstances = new ArrayList();
        this.markers = new ArrayList();
        this.markerInstances = new ArrayList();
        float negativeHalfRoot = (float)-Math.sqrt(0.5D);
        // Quaternion (x, y, z, w) = (-√0.5, 0, 0, √0.5), a -90° turn about X. addVertex writes it
        // into every vertex's tangent slot, so all overlay vertices share one fixed frame.
        this.identityQuat = new float[]{negativeHalfRoot, 0.0F, 0.0F, (float)Math.sqrt((double)0.5F)};
        this.scratchMatrix = new float[16];
    }

    /**
     * Reads a hex RGB string, with or without a leading '#', into three floats in 0..1 taken from
     * the low 24 bits. For example, "#FF8000" gives 1.0, 128/255 ≈ 0.502 and 0.0. Higher bits are
     * masked off, and any exception during parsing falls back to mid grey (0.5, 0.5, 0.5).
     */
    public static float[] parseColor(String colorString) {
        try {
            String hex = StringUtils2.stripPrefix(colorString, "#");
            StreamUtils.checkRadix(16);
            long value = Long.parseLong(hex, 16);
            return new float[]{(float)(value >> 16 & 255L) / 255.0F, (float)(value >> 8 & 255L) / 255.0F, (float)(value & 255L) / 255.0F};
        } catch (Exception e) {
            return new float[]{0.5F, 0.5F, 0.5F};
        }
    }

    /**
     * Rebuilds the twelve ground meshes. release runs first so the previous entities, buffers and
     * instances are destroyed, but it also drops the markers, so callers must run createEntities
     * afterwards, as update does.
     */
    public final void buildGeometry(MaterialInstance baseMat, float radius) {
        this.release();
        // The outer radius never drops below 100.
        float outerRadius = 100.0F;
        if (!(radius < 100.0F)) {
            outerRadius = radius;
        }

        // Zone palette: indices 0-10 colour the sectors and index 11 colours the disc, so it needs
        // at least 12 entries.
        List portalModes = BattleEffectRules.portalModes;

        // Eleven outer sectors, each a wedge of 16 x 6 quads between radius 60 and the outer radius.
        for (int sector = 0; sector < 11; ++sector) {
            // 32.7272...° is 360/11, so sector k spans k·360/11 to (k+1)·360/11. For example,
            // sector 1 covers about 32.7° to 65.5°, and its end is computed by the same expression
            // as sector 2's start.
            double startAngle = Math.toRadians(sector * 32.72727272727273);
            double endAngle = Math.toRadians((sector + 1) * 32.72727272727273);
            MaterialInstance sectorInstance = baseMat.getMaterial().createInstance();
            // The material tint starts dim and nearly transparent, and setHighlights switches it
            // between this value and white. The zone's own colour is carried by the vertex
            // colours.
            sectorInstance.setParameter("baseColor", 0.12F, 0.12F, 0.12F, 0.05F);
            this.materialInstances.add(sectorInstance);
            float[] color = parseColor(((Sector)portalModes.get(sector)).colorHex);
            // The capacities match the exact sizes: 17 angle steps × 7 ring radii = 119 vertices ×
            // 13 floats = 1547, and 16 × 6 quads × 6 indices = 576.
            ArrayList vertices = new ArrayList(1547);
            ArrayList indices = new ArrayList(576);

            // Both loops are inclusive, so the grid has 17 × 7 points and includes both edges of
            // the wedge.
            for (int step = 0; step <= 16; ++step) {
                double angle = (endAngle - startAngle) * step / 16.0 + startAngle;
                float cos = (float)Math.cos(angle);
                float sin = (float)Math.sin(angle);

                for (int ring = 0; ring <= 6; ++ring) {
                    // Radii are evenly spaced from 60 at ring 0 to outerRadius at ring 6; with
                    // outerRadius 100 they are 60, 66.67, 73.33 and so on up to 100.
                    float ringRadius = (outerRadius - 60.0F) * ring / 6.0F + 60.0F;
                    addVertex(vertices, ringRadius * cos, ringRadius * sin, color);
                }
            }

            for (int row = 0; row < 16; ++row) {
                for (int column = 0; column < 6; ++column) {
                    // Vertices were emitted step-major, 7 per angle step, so grid point (row,
                    // column) sits at row·7 + column. For example, row 2, column 3 is index 17,
                    // its ring neighbour is 18, and the next step's points are 24 and 25.
                    int current = row * 7 + column;
                    int nextInRow = current + 1;
                    int below = (row + 1) * 7 + column;
                    // Each quad becomes two triangles, (current, below, next) and (next, below,
                    // below+1), and both triangles turn in the same direction.
                    indices.add(current);
                    indices.add(below);
                    indices.add(nextInRow);
                    indices.add(nextInRow);
                    indices.add(below);
                    indices.add(below + 1);
                }
            }

            this.addMesh(vertices, indices, sectorInstance);
        }

        // Central disc: 5 rings of 48 segments up to radius 60.
        MaterialInstance centerInstance = baseMat.getMaterial().createInstance();
        centerInstance.setParameter("baseColor", 0.12F, 0.12F, 0.12F, 0.05F);
        this.materialInstances.add(centerInstance);
        float[] centerColor = parseColor(((Sector)portalModes.get(11)).colorHex);
        // 6 rings × 49 points = 294 vertices × 13 floats = 3822, and 5 × 48 quads × 6 = 1440
        // indices. Ring 0 has radius 0, so its 49 points coincide at the centre and its quads
        // collapse to triangles.
        ArrayList centerVertices = new ArrayList(3822);
        ArrayList centerIndices = new ArrayList(1440);

        for (int ring = 0; ring <= 5; ++ring) {
            float ringRadius = (float)ring * 60.0F / 5.0f;

            // Segment 48 repeats angle 2π, the same direction as segment 0, so each ring's last
            // quad closes the seam without wrap-around index arithmetic.
            for (int segment = 0; segment <= 48; ++segment) {
                double angle = 6.283185307179586D * (double)segment / 48.0;
                float cos = (float)Math.cos(angle);
                float sin = (float)Math.sin(angle);
                addVertex(centerVertices, ringRadius * cos, ringRadius * sin, centerColor);
            }
        }

        for (int ring = 0; ring < 5; ++ring) {
            for (int segment = 0; segment < 48; ++segment) {
                // Same indexing as the sectors but with 49 points per ring. For example, ring 1,
                // segment 0 is index 49, and its outer neighbour is 98.
                int current = ring * 49 + segment;
                int nextInRing = current + 1;
                int outer = (ring + 1) * 49 + segment;
                centerIndices.add(current);
                centerIndices.add(outer);
                centerIndices.add(nextInRing);
                centerIndices.add(nextInRing);
                centerIndices.add(outer);
                centerIndices.add(outer + 1);
            }
        }

        // The disc's instance was added after the eleven sector instances, so it sits at index 11
        // of materialInstances.
        this.addMesh(centerVertices, centerIndices, centerInstance);
    }

    /**
     * Destroys everything buildGeometry and createEntities created, empties the lists and clears
     * material. A second call finds empty lists and makes no engine calls.
     */
    public final void release() {
        Engine engine = this.engine;
        Iterator iterator = this.entities.iterator();

        while (iterator.hasNext()) {
            int entity = ((Number)iterator.next()).intValue();
            // Each entity leaves the scene before it is destroyed, and entities go before the
            // buffers and instances they draw with.
            this.scene.removeEntity(entity);
            engine.destroyEntity(entity);
        }

        this.entities.clear();
        iterator = this.vertexBuffers.iterator();

        while (iterator.hasNext()) {
            VertexBuffer vertexBuffer = (VertexBuffer)iterator.next();
            engine.destroyVertexBuffer(vertexBuffer);
        }

        this.vertexBuffers.clear();
        iterator = this.indexBuffers.iterator();

        while (iterator.hasNext()) {
            IndexBuffer indexBuffer = (IndexBuffer)iterator.next();
            engine.destroyIndexBuffer(indexBuffer);
        }

        this.indexBuffers.clear();
        this.shapes.clear();
        iterator = this.materialInstances.iterator();

        while (iterator.hasNext()) {
            MaterialInstance materialInstance = (MaterialInstance)iterator.next();
            engine.destroyMaterialInstance(materialInstance);
        }

        this.materialInstances.clear();
        iterator = this.markers.iterator();

        // Each marker owns two entities, and both are removed and destroyed; their shared mesh
        // buffers stay in meshCache.
        while (iterator.hasNext()) {
            ClockMarker clockMarker = (ClockMarker)iterator.next();
            int diamondEntity = clockMarker.diamondEntity;
            int ringEntity = clockMarker.ringEntity;
            this.scene.removeEntity(diamondEntity);
            engine.destroyEntity(clockMarker.diamondEntity);
            this.scene.removeEntity(ringEntity);
            engine.destroyEntity(ringEntity);
        }

        this.markers.clear();
        iterator = this.markerInstances.iterator();

        while (iterator.hasNext()) {
            MaterialInstance materialInstance = (MaterialInstance)iterator.next();
            engine.destroyMaterialInstance(materialInstance);
        }

        this.markerInstances.clear();
        // With material null, createEntities does nothing until update sets it again.
        this.material = null;
    }

    // Uploads one mesh of 13-float vertices, adds it to the scene and keeps its objects for release.
    private void addMesh(ArrayList vertices, ArrayList indices, MaterialInstance instance) {
        // The buffer uses 4 bytes per float in native order; for example, a sector's 1547 floats
        // need 6188 bytes.
        ByteBuffer vertexData = ByteBuffer.allocateDirect(vertices.size() * 4).order(ByteOrder.nativeOrder());
        float[] min = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = new float[]{-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < vertices.size(); ++i) {
            float value = ((Number)vertices.get(i)).floatValue();
            vertexData.putFloat(value);
            // Only components 0-2 of each 13-float vertex are the position, so only they feed the
            // bounding box.
            int component = i % 13;
            if (component < 3) {
                min[component] = Math.min(min[component], value);
                max[component] = Math.max(max[component], value);
            }
        }
        // flip sets the limit to the written length and rewinds to 0, so the upload reads exactly
        // the data that was put.
        vertexData.flip();
        ByteBuffer indexData = ByteBuffer.allocateDirect(indices.size() * 2).order(ByteOrder.nativeOrder());
        for (Object index : indices) {
            // Indices are stored as 16-bit USHORT values; the largest index used here is 293, in
            // the disc.
            indexData.putShort(((Number)index).shortValue());
        }
        indexData.flip();
        // Stride 52 is 13 floats × 4 bytes. Offsets 0, 12, 28 and 44 hold the position (3 floats),
        // colour (4), tangent quaternion (4) and UV (2), in the order addVertex writes them.
        VertexBuffer vertexBuffer = new VertexBuffer.Builder().bufferCount(1).vertexCount(vertices.size() / 13)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 52)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 52)
                .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 52)
                .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 44, 52)
                .build(this.engine);
        vertexBuffer.setBufferAt(this.engine, 0, vertexData);
        IndexBuffer indexBuffer = new IndexBuffer.Builder().indexCount(indices.size()).bufferType(IndexBuffer.Builder.IndexType.USHORT).build(this.engine);
        indexBuffer.setBuffer(this.engine, indexData);
        // The renderable's box is given as centre (min+max)/2 and half-extent (max-min)/2 of the
        // positions; for example, x from -100 to 100 gives centre 0 and half-extent 100.
        int entity = this.engine.getEntityManager().create();
        (new RenderableManager.Builder(1)).boundingBox(new Box((min[0] + max[0]) / 2.0F, (min[1] + max[1]) / 2.0F, (min[2] + max[2]) / 2.0F, (max[0] - min[0]) / 2.0F, (max[1] - min[1]) / 2.0F, (max[2] - min[2]) / 2.0F)).geometry(0, RenderableManager.PrimitiveType.TRIANGLES, vertexBuffer, indexBuffer, 0, indices.size()).material(0, instance).build(this.engine, entity);
        this.scene.addEntity(entity);
        // Only the entity and its buffers are recorded here; the caller has already added the
        // material instance to materialInstances.
        this.entities.add(entity);
        this.vertexBuffers.add(vertexBuffer);
        this.indexBuffers.add(indexBuffer);
    }

    // Appends one vertex: position, RGBA colour, orientation quaternion and UV.
    public final void addVertex(ArrayList vertices, float x, float z, float[] color) {
        Float boxedX = x;
        Float boxedZ = z;
        // Height is sampled at the vertex's (x, z) and raised by 0.06 so the overlay sits above
        // the ground surface. The second argument is z, so the rings lie flat in the XZ plane.
        float y = ((Number)this.heightFunction.invoke(boxedX, boxedZ)).floatValue() + 0.06F;
        vertices.add(x);
        vertices.add(y);
        vertices.add(z);
        vertices.add(color[0]);
        vertices.add(color[1]);
        vertices.add(color[2]);
        // Alpha is fixed at 1, and the UV is always (0, 0).
        vertices.add(1.0F);
        vertices.add(this.identityQuat[0]);
        vertices.add(this.identityQuat[1]);
        vertices.add(this.identityQuat[2]);
        vertices.add(this.identityQuat[3]);
        vertices.add(0.0F);
        vertices.add(0.0F);
    }

    /**
     * Acts only on changes of enabled, except that while enabled with no markers it builds
     * whenever canBuild is true. For example, enabling with canBuild false sets active but builds
     * nothing, and a later call with canBuild true builds. With a null emissiveMat no markers are
     * made, so each later enabled call rebuilds the geometry. Disabling releases everything.
     */
    public final void update(boolean enabled, boolean canBuild, float radius, MaterialInstance baseMat, Material emissiveMat) {
        if (this.active == enabled) {
            if (enabled && canBuild && this.markers.isEmpty()) {
                this.buildGeometry(baseMat, radius);
                // material must be set before createEntities runs, because createEntities reads
                // it.
                this.material = emissiveMat;
                this.createEntities(radius);
            }
        } else {
            this.active = enabled;
            if (enabled) {
                if (canBuild) {
                    this.buildGeometry(baseMat, radius);
                    this.material = emissiveMat;
                    this.createEntities(radius);
                }
            } else {
                this.release();
            }
        }

    }

    public final void createEntities(float radius) {
        TransformManager tm = this.engine.getTransformManager();
        Material emissive = this.material;
        if (emissive != null) {
            PrimitiveShape shape = PrimitiveShape.DIAMOND;
            // Each marker shape is built once and then reused through meshCache by every marker
            // and every rebuild.
            Object diamondMesh = this.meshCache.get(shape);
            if (diamondMesh == null) {
                diamondMesh = this.meshProvider.buildMesh(shape);
                this.meshCache.put(shape, diamondMesh);
            }

            MeshBuffers premiumBuffers = (MeshBuffers)diamondMesh;
            shape = PrimitiveShape.RING;
            Object ringMesh = this.meshCache.get(shape);
            if (ringMesh == null) {
                ringMesh = this.meshProvider.buildMesh(shape);
                this.meshCache.put(shape, ringMesh);
            }

            MeshBuffers ringBuffers = (MeshBuffers)ringMesh;
            List portalModes = BattleEffectRules.portalModes;

            for (int zone = 0; zone < 12; ++zone) {
                // The last zone is the central disc and gets no marker.
                if (zone == 11) {
                    break;
                }

                Set heavyUnits = BattleEffectRules.heavyUnits;
                // zoneCenter returns the sector's centre as a pair, read here as (x, z).
                LocalizedString center = BattleEffectRules.zoneCenter(zone, radius);
                double centerX = ((Number)center.first).doubleValue();
                double centerZ = ((Number)center.second).doubleValue();
                float[] color = parseColor(((Sector)portalModes.get(zone)).colorHex);
                MaterialInstance markerInstance = emissive.createInstance();
                // baseColor, set only if the material declares it, uses the zone's colour at full
                // alpha.
                if (markerInstance.getMaterial().hasParameter("baseColor")) {
                    markerInstance.setParameter("baseColor", color[0], color[1], color[2], 1.0F);
                }

                // Only the first of forgeHeat, emissiveStrength, emissiveIntensity and emissive
                // that the material declares is set to 6; if none is declared, no intensity is
                // set.
                if (markerInstance.getMaterial().hasParameter("forgeHeat")) {
                    markerInstance.setParameter("forgeHeat", 6.0F);
                } else if (markerInstance.getMaterial().hasParameter("emissiveStrength")) {
                    markerInstance.setParameter("emissiveStrength", 6.0F);
                } else if (markerInstance.getMaterial().hasParameter("emissiveIntensity")) {
                    markerInstance.setParameter("emissiveIntensity", 6.0F);
                } else if (markerInstance.getMaterial().hasParameter("emissive")) {
                    markerInstance.setParameter("emissive", 6.0F);
                }

                this.markerInstances.add(markerInstance);
                int diamondEntity = this.engine.getEntityManager().create();
                // Each entity gets a transform component with the default transform, so it can be
                // positioned through TransformManager.
                tm.create(diamondEntity);
                // The boxes are fixed, with half-extent 2 for the diamond and 3 for the ring; the
                // diamond casts shadows and the ring does not.
                RenderableManager.Builder builder = (new RenderableManager.Builder(1)).boundingBox(new Box(0.0F, 0.0F, 0.0F, 2.0F, 2.0F, 2.0F));
                RenderableManager.PrimitiveType type = RenderableManager.PrimitiveType.TRIANGLES;
                builder.geometry(0, type, premiumBuffers.vertexBuffer, premiumBuffers.indexBuffer, 0, premiumBuffers.indexCount).material(0, markerInstance).castShadows(true).build(this.engine, diamondEntity);
                Scene scene = this.scene;
                scene.addEntity(diamondEntity);
                int ringEntity = this.engine.getEntityManager().create();
                tm.create(ringEntity);
                (new RenderableManager.Builder(1)).boundingBox(new Box(0.0F, 0.0F, 0.0F, 3.0F, 3.0F, 3.0F)).geometry(0, type, ringBuffers.vertexBuffer, ringBuffers.indexBuffer, 0, ringBuffers.indexCount).material(0, markerInstance).castShadows(false).build(this.engine, ringEntity);
                scene.addEntity(ringEntity);
                // The marker records the zone centre and both entities, which release later
                // destroys.
                ClockMarker marker = new ClockMarker((float)centerX, (float)centerZ, diamondEntity, ringEntity);
                this.markers.add(marker);
            }
        }

    }

    /**
     * Zone i maps to materialInstances[i], so zones 0-10 tint the sectors and 11 tints the disc.
     * Entries past the array's end count as off, and getOrNull skips zones with no instance. A
     * highlighted zone turns white at alpha 0.45 with forgeHeat 1.4, and the others return to the
     * dim build tint with forgeHeat 0. Nothing happens while inactive.
     */
    public final void setHighlights(boolean[] activeZones) {
        if (this.active) {
            for (int zone = 0; zone < 12; ++zone) {
                boolean highlighted;
                if (zone >= 0 && zone < activeZones.length) {
                    highlighted = activeZones[zone];
                } else {
                    highlighted = false;
                }

                MaterialInstance instance = (MaterialInstance)CollectionUtils.getOrNull(zone, this.materialInstances);
                if (instance != null) {
                    if (highlighted) {
                        instance.setParameter("baseColor", 1.0F, 1.0F, 1.0F, 0.45F);
                        instance.setParameter("forgeHeat", 1.4F);
                    } else {
                        instance.setParameter("baseColor", 0.12F, 0.12F, 0.12F, 0.05F);
                        instance.setParameter("forgeHeat", 0.0F);
                    }
                }
            }

        }
    }
}
