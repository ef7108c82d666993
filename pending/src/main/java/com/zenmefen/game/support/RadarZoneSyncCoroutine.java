/*
 * Two coroutine bodies keep a map scene in step with the activity's latest server state. Both read
 * the same scene holder and activity. Variant 0 passes the newest physics snapshot to the scene.
 * It then matches the tactical radar's 3D entities to the reported radar zones, creating marker
 * and ring renderables for new zones and destroying those of zones no longer listed. Variant 1
 * pushes the latest map broadcast into the scene. Each invocation builds a fresh instance through
 * create and runs its body at once.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;
import com.zenmefen.game.server.RadarWarSystem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The variant fixes which body invokeSuspend runs, and create passes it on to each new instance.
 */
public final class RadarZoneSyncCoroutine extends SuspendingBlock implements BinaryFunction {
    public final ControllerActivity activity;
    public final MutableState sceneHolder;
    public final int variant;

    public RadarZoneSyncCoroutine(MutableState sceneHolder, ControllerActivity activity, Continuation resumableContinuation, int variant) {
        super(2, resumableContinuation);
        this.variant = variant;
        this.sceneHolder = sceneHolder;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        switch (this.variant) {
            case 0:
                return new RadarZoneSyncCoroutine(this.sceneHolder, this.activity, resumableContinuation, 0);
            default:
                return new RadarZoneSyncCoroutine(this.sceneHolder, this.activity, resumableContinuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.variant) {
            case 0:
                ((RadarZoneSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit2);
                return unit2;
            default:
                ((RadarZoneSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.variant) {
            case 0:
                MutableState physicsState = this.activity.physicsState;
                ResultChecks.throwOnFailure(obj);
                // The sync needs a scene and a physics snapshot with at least one unit. If either
                // is absent, the pending snapshot and the radar entities stay as they were.
                if (this.sceneHolder.getValue() != null) {
                    PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast) physicsState.getValue();
                    if (broadcast != null) {
                        PhysicsEngine.PhysicsSnapshot data = broadcast.getData();
                        if (data != null) {
                            Collection units = data.getUnits();
                            // Only sync once the physics snapshot actually contains units
                            if (units != null && !units.isEmpty()) {
                                MapScene mapScene = (MapScene) this.sceneHolder.getValue();
                                if (mapScene != null) {
                                    // Physics state is read again here rather than reusing the
                                    // earlier broadcast, so the scene gets whatever value the
                                    // state holds at this moment.
                                    PhysicsEngine.PhysicsSnapshot data2 = ((PhysicsStateBroadcast) physicsState.getValue()).getData();
                                    mapScene.pendingSnapshot.set(data2);
                                }
                                MapScene mapScene2 = (MapScene) this.sceneHolder.getValue();
                                if (mapScene2 != null) {
                                    PhysicsStateBroadcast latest = (PhysicsStateBroadcast) physicsState.getValue();
                                    // If the latest broadcast has no radar zones, no keys are
                                    // collected, and the loop below tears down every existing zone
                                    // entity.
                                    Iterable radarZones = latest != null ? latest.getRadarZones() : null;
                                    ProjectileRenderer tacticalRadar = mapScene2.tacticalRadar3DVisualizer;
                                    if (tacticalRadar != null) {
                                        if (tacticalRadar == null) {
                                            ObjectEquality.throwUninitialized("tacticalRadar3DVisualizer");
                                            throw null;
                                        }
                                        MeshFactory meshFactory = tacticalRadar.meshFactory;
                                        Map meshCache = tacticalRadar.meshCache;
                                        LinkedHashMap linkedHashMap = tacticalRadar.zoneEntities;
                                        Scene scene = tacticalRadar.scene;
                                        Engine engine = tacticalRadar.engine;
                                        Material material = tacticalRadar.material;
                                        // Without a loaded material, nothing is created and
                                        // nothing is removed.
                                        if (material != null) {
                                            TransformManager transformManager = engine.getTransformManager();
                                            // This set collects the keys of zones reported in this
                                            // pass, and the teardown loop compares against it.
                                            HashSet hashSet = new HashSet();
                                            if (radarZones != null) {
                                                Iterator it = radarZones.iterator();
                                                while (it.hasNext()) {
                                                    RadarWarSystem.RadarZoneSnapshot radarWarSystem$RadarZoneSnapshot = (RadarWarSystem.RadarZoneSnapshot) it.next();
                                                    // The key combines the grid cell and the side. For
                                                    // example, cell 3,7 on the enemy side gives
                                                    // "3_7_true", so friendly and enemy zones in one
                                                    // cell are tracked apart.
                                                    String zoneKey = radarWarSystem$RadarZoneSnapshot.getGridX() + "_" + radarWarSystem$RadarZoneSnapshot.getGridY() + "_" + radarWarSystem$RadarZoneSnapshot.isEnemy();
                                                    hashSet.add(zoneKey);
                                                    // Zones already in the map are left untouched, so
                                                    // their entities are not rebuilt on each pass.
                                                    if (!linkedHashMap.containsKey(zoneKey)) {
                                                        // Enemy zones and other zones get different colour
                                                        // triples. The triple is applied below with alpha
                                                        // 0.85.
                                                        float[] fArr = radarWarSystem$RadarZoneSnapshot.isEnemy() ? new float[]{1.0f, 0.2f, 0.2f} : new float[]{0.2f, 0.8f, 1.0f};
                                                        MaterialInstance createInstance = material.createInstance();
                                                        // Parameters are set only if the material declares
                                                        // them. forgeHeat is preferred, and emissiveStrength
                                                        // is the fallback, both at strength 5.
                                                        if (createInstance.getMaterial().hasParameter("baseColor")) {
                                                            createInstance.setParameter("baseColor", fArr[0], fArr[1], fArr[2], 0.85f);
                                                        }
                                                        if (createInstance.getMaterial().hasParameter("forgeHeat")) {
                                                            createInstance.setParameter("forgeHeat", 5.0f);
                                                        } else if (createInstance.getMaterial().hasParameter("emissiveStrength")) {
                                                            createInstance.setParameter("emissiveStrength", 5.0f);
                                                        }
                                                        // Diamond and ring meshes are built once per shape
                                                        // and cached. Every zone then shares the same vertex
                                                        // and index buffers.
                                                        PrimitiveShape diamond = PrimitiveShape.DIAMOND;
                                                        Object obj2 = meshCache.get(diamond);
                                                        if (obj2 == null) {
                                                            obj2 = meshFactory.createMesh(diamond);
                                                            meshCache.put(diamond, obj2);
                                                        }
                                                        MeshBuffers meshBuffers = (MeshBuffers) obj2;
                                                        PrimitiveShape ring = PrimitiveShape.RING;
                                                        Object obj3 = meshCache.get(ring);
                                                        if (obj3 == null) {
                                                            obj3 = meshFactory.createMesh(ring);
                                                            meshCache.put(ring, obj3);
                                                        }
                                                        MeshBuffers meshBuffers2 = (MeshBuffers) obj3;
                                                        // The marker entity gets a transform and a
                                                        // renderable using the diamond mesh, with a bounding
                                                        // box of half-extent 2 about the origin. It casts no
                                                        // shadows and is added to the scene.
                                                        int iCreate = engine.getEntityManager().create();
                                                        transformManager.create(iCreate);
                                                        RenderableManager.Builder material2 = new RenderableManager.Builder(1).boundingBox(new Box(0.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f)).geometry(0, RenderableManager.PrimitiveType.TRIANGLES, meshBuffers.vertexBuffer, meshBuffers.indexBuffer, 0, meshBuffers.indexCount).material(0, createInstance);
                                                        material2.castShadows(false).build(engine, iCreate);
                                                        scene.addEntity(iCreate);
                                                        // The ring entity uses the ring mesh with
                                                        // half-extent 3 and the same material instance, so
                                                        // both share one colour.
                                                        int iCreate2 = engine.getEntityManager().create();
                                                        transformManager.create(iCreate2);
                                                        RenderableManager.Builder material3 = new RenderableManager.Builder(1).boundingBox(new Box(0.0f, 0.0f, 0.0f, 3.0f, 3.0f, 3.0f)).geometry(0, RenderableManager.PrimitiveType.TRIANGLES, meshBuffers2.vertexBuffer, meshBuffers2.indexBuffer, 0, meshBuffers2.indexCount).material(0, createInstance);
                                                        material3.castShadows(false).build(engine, iCreate2);
                                                        scene.addEntity(iCreate2);
                                                        float zoneX = (float) radarWarSystem$RadarZoneSnapshot.getGridX();
                                                        float zoneY = (float) radarWarSystem$RadarZoneSnapshot.getGridY();
                                                        // Storing both entity ids and the material instance
                                                        // under the key is what lets the teardown destroy
                                                        // them later.
                                                        linkedHashMap.put(zoneKey, new RadarZoneEntities(zoneKey, iCreate, iCreate2, createInstance, zoneX, zoneY));
                                                    }
                                                }
                                            }
                                            // Tear down entities of zones that are no longer reported
                                            Iterator it2 = linkedHashMap.entrySet().iterator();
                                            while (it2.hasNext()) {
                                                Map.Entry entry = (Map.Entry) it2.next();
                                                // Entries are removed through the iterator so the
                                                // map can change during iteration. Both entities are
                                                // removed from the scene and destroyed before their
                                                // shared material instance, and then the entry is
                                                // dropped.
                                                if (!hashSet.contains(entry.getKey())) {
                                                    scene.removeEntity(((RadarZoneEntities) entry.getValue()).markerEntity);
                                                    engine.destroyEntity(((RadarZoneEntities) entry.getValue()).markerEntity);
                                                    scene.removeEntity(((RadarZoneEntities) entry.getValue()).ringEntity);
                                                    engine.destroyEntity(((RadarZoneEntities) entry.getValue()).ringEntity);
                                                    engine.destroyMaterialInstance(((RadarZoneEntities) entry.getValue()).materialInstance);
                                                    it2.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return unit2;
            default:
                // The latest map broadcast is applied with the flag true. If there is no scene or
                // no broadcast yet, nothing happens.
                ResultChecks.throwOnFailure(obj);
                MapScene mapScene3 = (MapScene) this.sceneHolder.getValue();
                if (mapScene3 != null) {
                    MapBroadcast mapBroadcast = (MapBroadcast) this.activity.mapState.getValue();
                    if (mapBroadcast != null) {
                        MapScene.Companion emptyCompanion = MapScene.Companion;
                        mapScene3.setBroadcast(mapBroadcast, true);
                    }
                }
                return unit2;
        }
    }
}
