/*
 * Builds a fixed set of Filament entities (a base plane, point and spot lights, a directional
 * light, a frustum, a helix, wedges, cones, shield cylinders and four marker shapes) and adds each
 * to the scene. Meshes come from geometryCache keyed by PrimitiveShape, and each is created
 * through shapeFactory only on a cache miss, so repeated builds and other users of the same map
 * share vertex and index buffers. Created entity ids are kept in fields and lists, and each
 * material instance made here is recorded in materialInstances. Only the plane and the markers get
 * a transform set by this class.
 */
package com.zenmefen.game.support;

import android.opengl.Matrix;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.LightManager;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the lights and renderable entities of the scene.
 */
public final class SceneEntityBuilder {
    public final Engine engine;
    public final Scene scene;
    public final MeshFactory shapeFactory;
    /**
     * Shared with the caller: buildScene stores missing shapes in it and reuses those already
     * present.
     */
    public final Map<PrimitiveShape, MeshBuffers> geometryCache;
    /**
     * Four point light entities, index-aligned with pointLightMeshEntities, which hold the box
     * meshes created in the same loop pass.
     */
    public final int[] pointLightEntities;
    public final int[] pointLightMeshEntities;
    public int spotLightEntity;
    /**
     * Receives the four wedge entities, while coneMarkerEntities receives the cone made in the
     * same pass, so equal indices pair them.
     */
    public final ArrayList<Integer> coneEntities;
    public final ArrayList<Integer> coneMarkerEntities;
    public final ArrayList<Integer> cylinderEntities;
    public int frustumEntity;
    public int helixEntity;
    public final ArrayList<Integer> shapeEntities;
    public int sunEntity;
    /**
     * Every material instance created by buildScene, in creation order; the marker instance passed
     * in is not added.
     */
    public final ArrayList<MaterialInstance> materialInstances;
    /**
     * Set at construction to the identity matrix translated 100000 units down the Y axis.
     */
    public final float[] baseTransform;
    public int baseEntity;
    public float heat;

    public SceneEntityBuilder(
            Engine engine,
            Scene scene,
            MeshFactory shapeFactory,
            LinkedHashMap<PrimitiveShape, MeshBuffers> geometryCache) {
        super();
        // Each getClass call throws NullPointerException on a null argument, so bad input fails
        // before any field is set.
        engine.getClass();
        scene.getClass();
        shapeFactory.getClass();
        geometryCache.getClass();
        this.engine = engine;
        this.scene = scene;
        this.shapeFactory = shapeFactory;
        this.geometryCache = geometryCache;
        pointLightEntities = new int[4];
        pointLightMeshEntities = new int[4];
        coneEntities = new ArrayList<Integer>();
        coneMarkerEntities = new ArrayList<Integer>();
        cylinderEntities = new ArrayList<Integer>();
        shapeEntities = new ArrayList<Integer>();
        materialInstances = new ArrayList<MaterialInstance>();
        baseTransform = new float[16];
        Matrix.setIdentityM(baseTransform, 0);
        Matrix.translateM(baseTransform, 0, 0.0f, -100000.0f, 0.0f);
    }

    /**
     * Writes t to forgeHeat when the material declares it, otherwise to emissiveStrength; a
     * material with neither is left untouched. Example: the helix instance gets 15 and each shield
     * instance 20 in whichever parameter exists.
     */
    public static void applyHeat(MaterialInstance materialInstance, float t) {
        final Material mat = materialInstance.getMaterial();
        mat.getClass();
        if (mat.hasParameter("forgeHeat")) {
            materialInstance.setParameter("forgeHeat", t);
        } else if (mat.hasParameter("emissiveStrength")) {
            materialInstance.setParameter("emissiveStrength", t);
        }
    }

    /**
     * Creates all entities of the scene and adds them to it.
     *
     * @param openPbr material for the base plane and the wedges
     * @param hook material for the light meshes, the helix and the cones
     * @param video material for the frustum
     * @param shield material for the shield cylinders
     * @param marker material instance for the marker shapes
     */
    public final void buildScene(
            Material openPbr,
            Material hook,
            Material video,
            Material shield,
            MaterialInstance marker) {
        // Null arguments are rejected here, before any entity or mesh is created.
        openPbr.getClass();
        hook.getClass();
        video.getClass();
        shield.getClass();
        marker.getClass();
        // 1. Base plane entity
        MeshBuffers plane = geometryCache.get(PrimitiveShape.PLANE);
        // Every mesh lookup below follows this pattern: a cache miss creates the mesh and stores
        // it, so later lookups, including in another build, reuse it.
        if (plane == null) {
            plane = shapeFactory.createMesh(PrimitiveShape.PLANE);
            geometryCache.put(PrimitiveShape.PLANE, plane);
        }
        baseEntity = engine.getEntityManager().create();
        engine.getTransformManager().create(baseEntity);
        final MaterialInstance baseMat = openPbr.createInstance();
        baseMat.getClass();
        baseMat.setParameter("baseColor", 0.28f, 0.32f, 0.40f, 1.0f);
        materialInstances.add(baseMat);
        // A Filament Box takes a center and half extents, so this box spans 200 by 0.2 by 200
        // units around the origin before scaling.
        new com.google.android.filament.RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 100.0f, 0.1f, 100.0f)).geometry(0,
                        com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                        plane.vertexBuffer, plane.indexBuffer, 0, plane.indexCount).material(0,
                        baseMat).build(engine, baseEntity);
        // A pure scale: X and Z grow 400 times while Y stays 1, so the plane's bounds reach 40000
        // units from its center in X and Z.
        final float[] scale = new float[16];
        Matrix.setIdentityM(scale, 0);
        Matrix.scaleM(scale, 0, 400.0f, 1.0f, 400.0f);
        engine.getTransformManager().setTransform(
                engine.getTransformManager().getInstance(baseEntity), scale);
        scene.addEntity(baseEntity);
        // 2. Point lights with box meshes
        MeshBuffers box = geometryCache.get(PrimitiveShape.BOX);
        if (box == null) {
            box = shapeFactory.createMesh(PrimitiveShape.BOX);
            geometryCache.put(PrimitiveShape.BOX, box);
        }
        // Four passes, each adding a light and a separate box mesh entity, so the scene gains
        // eight entities here.
        for (int i = 0; i < 4; i++) {
            // Light entity
            final int light = engine.getEntityManager().create();
            pointLightEntities[i] = light;
            // All four point lights share the same color, intensity and falloff.
            new LightManager.Builder(LightManager.Type.POINT).color(0.0f, 1.0f,
                    0.5f).intensity(18000.0f).falloff(15.0f).build(engine, light);
            scene.addEntity(light);
            // Mesh for the light
            final int mesh = engine.getEntityManager().create();
            engine.getTransformManager().create(mesh);
            final MaterialInstance pointMat = hook.createInstance();
            pointMat.getClass();
            materialInstances.add(pointMat);
            new com.google.android.filament.RenderableManager.Builder(1)
                    .boundingBox(new Box(0.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f)).geometry(0,
                            com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                            box.vertexBuffer, box.indexBuffer, 0, box.indexCount).material(0,
                            pointMat).build(engine, mesh);
            pointLightMeshEntities[i] = mesh;
            scene.addEntity(mesh);
        }
        // One spot light aimed straight down; its cone angles are pi/4 and pi/3 radians, 45 and 60
        // degrees, as inner and outer.
        spotLightEntity = engine.getEntityManager().create();
        engine.getTransformManager().create(spotLightEntity);
        new LightManager.Builder(LightManager.Type.SPOT).color(0.9f, 1.0f,
                1.0f).intensity(150000.0f).falloff(60.0f).direction(0.0f, -1.0f,
                0.0f).spotLightCone(0.7853982f, 1.0471976f).build(engine, spotLightEntity);
        scene.addEntity(spotLightEntity);
        // 3. Frustum
        frustumEntity = engine.getEntityManager().create();
        engine.getTransformManager().create(frustumEntity);
        MeshBuffers frustum = geometryCache.get(PrimitiveShape.FRUSTUM);
        if (frustum == null) {
            frustum = shapeFactory.createMesh(PrimitiveShape.FRUSTUM);
            geometryCache.put(PrimitiveShape.FRUSTUM, frustum);
        }
        final MaterialInstance frustumMat = video.createInstance();
        frustumMat.getClass();
        materialInstances.add(frustumMat);
        new com.google.android.filament.RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 5.0f, 5.0f, 5.0f)).geometry(0,
                        com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                        frustum.vertexBuffer, frustum.indexBuffer, 0, frustum.indexCount).material(0,
                        frustumMat).build(engine, frustumEntity);
        scene.addEntity(frustumEntity);
        // 4. Helix mesh
        helixEntity = engine.getEntityManager().create();
        engine.getTransformManager().create(helixEntity);
        MeshBuffers helix = geometryCache.get(PrimitiveShape.HELIX);
        if (helix == null) {
            helix = shapeFactory.createMesh(PrimitiveShape.HELIX);
            geometryCache.put(PrimitiveShape.HELIX, helix);
        }
        final MaterialInstance helixMat = hook.createInstance();
        // Cyan-white base color
        helixMat.setParameter("baseColor", 0.6f, 0.8f, 1.0f, 1.0f);
        applyHeat(helixMat, 15.0f);
        materialInstances.add(helixMat);
        new com.google.android.filament.RenderableManager.Builder(1)
                .boundingBox(new Box(0.0f, 0.0f, 0.0f, 10.0f, 100.0f, 10.0f)).geometry(0,
                        com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                        helix.vertexBuffer, helix.indexBuffer, 0, helix.indexCount).material(0,
                        helixMat).build(engine, helixEntity);
        scene.addEntity(helixEntity);
        // Global Sun Light
        sunEntity = engine.getEntityManager().create();
        engine.getTransformManager().create(sunEntity);
        new LightManager.Builder(LightManager.Type.DIRECTIONAL).color(0.6f, 0.8f,
                1.0f).intensity(0.0f).direction(0.5f, -0.5f, 0.5f).build(engine, sunEntity);
        scene.addEntity(sunEntity);
        // 6. Wedges with cones on top
        MeshBuffers wedge = geometryCache.get(PrimitiveShape.WEDGE);
        if (wedge == null) {
            wedge = shapeFactory.createMesh(PrimitiveShape.WEDGE);
            geometryCache.put(PrimitiveShape.WEDGE, wedge);
        }
        MeshBuffers cone = geometryCache.get(PrimitiveShape.CONE);
        if (cone == null) {
            cone = shapeFactory.createMesh(PrimitiveShape.CONE);
            geometryCache.put(PrimitiveShape.CONE, cone);
        }
        // Each pass creates a wedge and a cone and appends both at the same index of coneEntities
        // and coneMarkerEntities.
        for (int i = 0; i < 4; i++) {
            // Wedge
            final int wedgeEntity = engine.getEntityManager().create();
            engine.getTransformManager().create(wedgeEntity);
            final MaterialInstance wedgeMat = openPbr.createInstance();
            wedgeMat.getClass();
            materialInstances.add(wedgeMat);
            new com.google.android.filament.RenderableManager.Builder(1)
                    .boundingBox(new Box(0.0f, 0.0f, 0.0f, 2.0f, 10.0f, 2.0f)).geometry(0,
                            com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                            wedge.vertexBuffer, wedge.indexBuffer, 0, wedge.indexCount).material(0,
                            wedgeMat).build(engine, wedgeEntity);
            scene.addEntity(wedgeEntity);
            coneEntities.add(wedgeEntity);
            // Cone
            final int turretEntity = engine.getEntityManager().create();
            engine.getTransformManager().create(turretEntity);
            final MaterialInstance markerMat = hook.createInstance();
            // Cone instances get the same color as the point lights.
            markerMat.setParameter("baseColor", 0.0f, 1.0f, 0.5f, 1.0f);
            materialInstances.add(markerMat);
            new com.google.android.filament.RenderableManager.Builder(1)
                    .boundingBox(new Box(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)).geometry(0,
                            com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                            cone.vertexBuffer, cone.indexBuffer, 0, cone.indexCount).material(0,
                            markerMat).build(engine, turretEntity);
            scene.addEntity(turretEntity);
            coneMarkerEntities.add(turretEntity);
        }
        // 7. Cylinders with the shield material
        MeshBuffers cylinder = geometryCache.get(PrimitiveShape.CYLINDER);
        if (cylinder == null) {
            cylinder = shapeFactory.createMesh(PrimitiveShape.CYLINDER);
            geometryCache.put(PrimitiveShape.CYLINDER, cylinder);
        }
        // Four shield cylinders, each with its own material instance; shadow casting is turned off
        // for them.
        for (int i = 0; i < 4; i++) {
            final int cylinderEntity = engine.getEntityManager().create();
            engine.getTransformManager().create(cylinderEntity);
            final MaterialInstance shieldMat = shield.createInstance();
            shieldMat.setParameter("shieldColor", 0.0f, 0.6f, 1.0f);
            shieldMat.setParameter("opacity", 0.8f);
            shieldMat.setParameter("fresnelPower", 1.0f);
            shieldMat.setParameter("pulsePhase", 0.0f);
            applyHeat(shieldMat, 20.0f);
            materialInstances.add(shieldMat);
            new com.google.android.filament.RenderableManager.Builder(1)
                    .boundingBox(new Box(0.0f, 0.0f, 0.0f, 1.0f, 50.0f, 1.0f)).geometry(0,
                            com.google.android.filament.RenderableManager.PrimitiveType.TRIANGLES,
                            cylinder.vertexBuffer, cylinder.indexBuffer, 0, cylinder.indexCount).material(0,
                            shieldMat).castShadows(false).build(engine, cylinderEntity);
            scene.addEntity(cylinderEntity);
            cylinderEntities.add(cylinderEntity);
        }
        // 5. UI Markers
        final List<PrimitiveShape> weirdNames = ListFactory.listOf(new PrimitiveShape[]{
                PrimitiveShape.SPHERE, PrimitiveShape.LENS, PrimitiveShape.BOX, PrimitiveShape.PYRAMID});
        final List<Float> zPositions = ListFactory.listOf(new Float[]{-8.0f, -3.0f, 3.0f, 8.0f});
        final List<Float> heights = ListFactory.listOf(new Float[]{0.5f, 5.0f, 1.2f, 2.5f});
        final List<Float> scales = ListFactory.listOf(new Float[]{0.5f, 1.2f, 2.0f, 4.0f});
        int index = 0;
        for (PrimitiveShape shape : weirdNames) {
            // Example: the second pass, LENS, is translated to (-40, 5.0, -3.0) and then scaled by
            // 1.2 on every axis.
            int shapeIndex = index + 1;
            MeshBuffers shapeMesh = geometryCache.get(shape);
            if (shapeMesh == null) {
                shapeMesh = shapeFactory.createMesh(shape);
                geometryCache.put(shape, shapeMesh);
            }
            int entity = engine.getEntityManager().create();
            engine.getTransformManager().create(entity);
            new RenderableManager.Builder(1).boundingBox(new Box(0.0f, 0.0f, 0.0f, 5.0f, 5.0f,
                    5.0f)).geometry(0, RenderableManager.PrimitiveType.TRIANGLES, shapeMesh.vertexBuffer,
                    shapeMesh.indexBuffer, 0, shapeMesh.indexCount).material(0, marker).build(engine, entity);
            float[] transform = new float[16];
            Matrix.setIdentityM(transform, 0);
            Matrix.translateM(transform, 0, -40.0f, heights.get(index),
                    zPositions.get(index));
            // The scale is applied after the translation in the same matrix, so the position stays
            // as set and the shape is scaled around it.
            Matrix.scaleM(transform, 0, scales.get(index), scales.get(index), scales.get(index));
            engine.getTransformManager().setTransform(
                    engine.getTransformManager().getInstance(entity), transform);
            scene.addEntity(entity);
            shapeEntities.add(entity);
            index = shapeIndex;
        }
    }
}
