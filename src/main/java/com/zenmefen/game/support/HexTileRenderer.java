/*
 * Builds Filament renderables for the city hexes of a map broadcast and records them so the next
 * rebuild can remove them. Each rebuild destroys the previous entities and fetches or lazily
 * creates the cached hex prism buffers. Then, for each city level from 1 to 4, it makes one
 * instanced renderable holding a scaled prism per hex plus a thin connector per neighbour that has
 * the same owner and a city. Transforms are built in a shared scratch matrix and uploaded as bone
 * matrices, and ground height comes from a callback that takes x and z.
 */
package com.zenmefen.game.support;

import android.opengl.Matrix;

import com.google.android.filament.Box;
import com.google.android.filament.Engine;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HexTileRenderer {
    public final Engine engine;
    public final Scene scene;
    public final MeshFactory meshFactory;
    /**
     * Maps a PrimitiveShape to its MeshBuffers. Entries are filled lazily and kept across
     * rebuilds.
     */
    public final Map materialCache;
    /**
     * Holds the entity ids created by rebuildInstances, boxed as integers, and clearEntities
     * empties it.
     */
    public final ArrayList entities;
    /**
     * Scratch 4x4 column-major matrix that is reused for every instance transform.
     */
    public final float[] tempMatrix;

    public HexTileRenderer(Engine engine, Scene scene, MeshFactory meshFactory, LinkedHashMap materialCache) {
        this.engine = engine;
        this.scene = scene;
        this.meshFactory = meshFactory;
        this.materialCache = materialCache;
        this.entities = new ArrayList();
        this.tempMatrix = new float[16];
    }

    // Removes every created entity from the scene and destroys it in the engine.
    public final void clearEntities() {
        Iterator it = this.entities.iterator();
        while (it.hasNext()) {
            int entity = ((Number) it.next()).intValue();
            // Each entity is removed from the scene before its components and the id itself are
            // destroyed, so the scene keeps no reference to a destroyed id.
            scene.removeEntity(entity);
            engine.destroyEntity(entity);
            engine.getEntityManager().destroy(entity);
        }
        this.entities.clear();
    }

    // Rebuilds all hex instances from the broadcast, one renderable per tower level.
    public final void rebuildInstances(MapBroadcast map, Map rc, SceneCallback ml) {
        // Clearing first makes repeated rebuilds replace the renderables instead of piling them
        // up.
        this.clearEntities();

        // The buffers are created on the first rebuild that needs them and reused after that.
        Object prismBuffers = this.materialCache.get(PrimitiveShape.HEX_PRISM);
        if (prismBuffers == null) {
            prismBuffers = this.meshFactory.createBuffers(PrimitiveShape.HEX_PRISM);
            this.materialCache.put(PrimitiveShape.HEX_PRISM, prismBuffers);
        }
        MeshBuffers prism = (MeshBuffers) prismBuffers;
        Object cylinderBuffers = this.materialCache.get(PrimitiveShape.CYLINDER);
        if (cylinderBuffers == null) {
            cylinderBuffers = this.meshFactory.createBuffers(PrimitiveShape.CYLINDER);
            this.materialCache.put(PrimitiveShape.CYLINDER, cylinderBuffers);
        }
        MeshBuffers cylinder = (MeshBuffers) cylinderBuffers;

        // Only levels 1 through 4 are handled, so hexes at level 0 or above 4 get no renderable.
        for (int level = 1; level < 5; ++level) {
            Iterable allHexes = map.getHexes();
            ArrayList hexes = new ArrayList();
            for (Object element : allHexes) {
                if (((MapGen.HexSnapshot) element).getCityLevel() == level) {
                    hexes.add(element);
                }
            }

            if (!hexes.isEmpty()) {
                // rc maps a level to its material. A level that has hexes but no material is
                // skipped and gets no entity.
                MaterialInstance materialInstance = (MaterialInstance) rc.get(level);
                if (materialInstance != null) {
                    int entity = this.engine.getEntityManager().create();
                    int totalInstances = hexes.size();
                    // One extra connector instance per same-owner neighbour;
                    // must match the emit loop below or the transforms array overflows.
                    for (MapGen.HexSnapshot hex : (ArrayList<MapGen.HexSnapshot>) hexes) {
                        // Each neighbour coordinate is resolved by a linear scan over all hexes,
                        // and the first hex with a matching q and r is taken.
                        for (LocalizedString pair : (List<LocalizedString>) HexMath.neighbors(hex.getQ(), hex.getR())) {
                            int nq = ((Number) pair.first).intValue();
                            int nr = ((Number) pair.second).intValue();
                            Iterator iterator = map.getHexes().iterator();
                            MapGen.HexSnapshot neighbor = null;
                            while (iterator.hasNext()) {
                                MapGen.HexSnapshot candidate = (MapGen.HexSnapshot) iterator.next();
                                if (candidate.getQ() == nq && candidate.getR() == nr) {
                                    neighbor = candidate;
                                    break;
                                }
                            }
                            // The neighbour only needs a city of any level, so a connector can
                            // point toward a hex of a different level.
                            if (neighbor != null && Equality.areEqual(neighbor.getOwner(), hex.getOwner()) && neighbor.getCityLevel() > 0) {
                                totalInstances++;
                            }
                        }
                    }

                    // One primitive uses the hex prism mesh and is drawn totalInstances times,
                    // inside a fixed box centred at the origin with half extents of 200, 100 and
                    // 200.
                    new RenderableManager.Builder(1)
                        .boundingBox(new Box(0.0f, 0.0f, 0.0f, 200.0f, 100.0f, 200.0f))
                        .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, prism.vertexBuffer, prism.indexBuffer)
                        .material(0, materialInstance)
                        .instances(totalInstances)
                        .castShadows(true)
                        .receiveShadows(true)
                        .build(this.engine, entity);
                    this.engine.getTransformManager().create(entity);
                    int renderableInstance = this.engine.getRenderableManager().getInstance(entity);
                    // Each instance takes sixteen floats. For example, 3 hexes with 2 qualifying
                    // neighbour links in total make 5 instances, which need 80 floats.
                    float[] transforms = new float[totalInstances * 16];
                    int transformIdx = 0;
                    for (MapGen.HexSnapshot hex : (ArrayList<MapGen.HexSnapshot>) hexes) {
                        Vec3 pos = HexMath.hexToPoint(hex.getQ(), hex.getR());
                        float groundY = ((Number) ml.invoke((float) pos.x, (float) pos.z)).floatValue();
                        // Height grows with level, so level 3 gives 12, and the translate lifts
                        // the centre 6 above groundY.
                        float prismHeight = level * 4.0f;
                        // tempMatrix is a single shared scratch buffer; the current matrix must be
                        // copied out to `transforms` each iteration before it is overwritten below.
                        Matrix.setIdentityM(this.tempMatrix, 0);
                        Matrix.translateM(this.tempMatrix, 0, (float) pos.x, prismHeight / 2.0f + groundY, (float) pos.z);
                        // Scale is called after translate, so it acts in local space: 2.2 on x and
                        // z, and prismHeight on y.
                        Matrix.scaleM(this.tempMatrix, 0, 2.2f, prismHeight, 2.2f);
                        System.arraycopy(this.tempMatrix, 0, transforms, transformIdx * 16, 16);
                        ++transformIdx;

                        for (LocalizedString pair : (List<LocalizedString>) HexMath.neighbors(hex.getQ(), hex.getR())) {
                            int nq = ((Number) pair.first).intValue();
                            int nr = ((Number) pair.second).intValue();
                            Iterator iterator = map.getHexes().iterator();
                            MapGen.HexSnapshot neighbor = null;
                            while (iterator.hasNext()) {
                                MapGen.HexSnapshot candidate = (MapGen.HexSnapshot) iterator.next();
                                if (candidate.getQ() == nq && candidate.getR() == nr) {
                                    neighbor = candidate;
                                    break;
                                }
                            }

                            if (neighbor != null && (Equality.areEqual(neighbor.getOwner(), hex.getOwner()) && neighbor.getCityLevel() > 0)) {
                                Vec3 np = HexMath.hexToPoint(nq, nr);
                                float dx = (float) (np.x - pos.x);
                                float dz = (float) (np.z - pos.z);
                                // atan2(dx, dz) measures the angle from +z toward +x, so a
                                // neighbour straight along +x gives 90 degrees.
                                float heading = (float) Math.toDegrees(Math.atan2(dx, dz));
                                Matrix.setIdentityM(this.tempMatrix, 0);
                                // The connector sits halfway between the two hex centres, at 0.6
                                // of this hex's prism height above this hex's ground.
                                Matrix.translateM(this.tempMatrix, 0, dx / 2.0f + (float) pos.x, 0.6f * prismHeight + groundY, dz / 2.0f + (float) pos.z);
                                Matrix.rotateM(this.tempMatrix, 0, heading, 0.0f, 1.0f, 0.0f);
                                // The mesh is first turned to the heading and then tipped 90
                                // degrees about x. This makes its local y axis point horizontally
                                // toward the neighbour before the 0.4, 2.5, 0.4 scale is applied.
                                Matrix.rotateM(this.tempMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
                                Matrix.scaleM(this.tempMatrix, 0, 0.4f, 2.5f, 0.4f);
                                System.arraycopy(this.tempMatrix, 0, transforms, transformIdx * 16, 16);
                                ++transformIdx;
                            }
                        }
                    }

                    // 64 bytes per instance is 16 four-byte floats, placed in a direct buffer in
                    // native byte order for Filament.
                    ByteBuffer buf = ByteBuffer.allocateDirect(totalInstances * 64).order(ByteOrder.nativeOrder());
                    FloatBuffer fb = buf.asFloatBuffer().put(transforms);
                    ((Buffer) fb).flip();
                    // The matrices for all instances are uploaded as bones, starting at offset 0.
                    this.engine.getRenderableManager().setBonesAsMatrices(renderableInstance, fb, totalInstances, 0);

                    this.scene.addEntity(entity);
                    // The entity is recorded only after it has been added to the scene, so the
                    // next clearEntities call removes it.
                    this.entities.add(Integer.valueOf(entity));
                }
            }
        }
    }
}
