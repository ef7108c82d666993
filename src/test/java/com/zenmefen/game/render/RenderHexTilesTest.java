/*
 * Builds hex-tile towers with a real Filament engine and checks the renderables HexTileRenderer
 * puts in the scene: one per tower level in use, each with its instances' transforms in the bone
 * data, and none left after a rebuild from an empty map. Tower levels map to material instances,
 * and the ground callback puts every hex's ground at height 1.
 */
package com.zenmefen.game.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.filament.Engine;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.support.HexTileRenderer;
import com.zenmefen.game.support.MeshFactory;
import com.zenmefen.game.support.SceneCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderHexTilesTest {
    @Test
    public void towersAreBuiltFromTheMapSnapshotAndRebuiltFromScratch() {
        Engine engine = Engine.create();
        Scene scene = engine.createScene();
        HexTileRenderer tiles = new HexTileRenderer(engine, scene, new MeshFactory(engine), new LinkedHashMap());
        // Two instances of one material, told apart below only by identity.
        MaterialInstance level1 = RenderImpactEffectsTest.material(engine, "tower baseColor").createInstance();
        MaterialInstance level2 = RenderImpactEffectsTest.material(engine, "tower baseColor").createInstance();
        Map<Integer, MaterialInstance> materials = new HashMap<>();
        materials.put(1, level1);
        materials.put(2, level2);
        SceneCallback ground = (x, z) -> 1f;

        // Two neighbouring level-2 towers of one owner, a level-1 tower of another, and an empty hex.
        MapBroadcast map = new MapBroadcast("map_state", Arrays.asList(
                new MapGen.HexSnapshot(0, 0, "plain", false, 1, null, 2),
                new MapGen.HexSnapshot(1, 0, "plain", false, 1, null, 2),
                new MapGen.HexSnapshot(0, 1, "plain", false, 2, null, 1),
                new MapGen.HexSnapshot(5, 5, "plain", false, null, null, 0)), 6, "VOXEL");
        tiles.rebuildInstances(map, materials, ground);

        // Two renderables, one per level present; the empty hex, level 0, adds none.
        assertEquals(2, scene.getEntityCount());
        RenderableManager rm = engine.getRenderableManager();
        RenderableManager.Renderable towers2 = null;
        RenderableManager.Renderable towers1 = null;
        for (int entity : scene.getEntities()) {
            RenderableManager.Renderable r = rm.getRenderable(rm.getInstance(entity));
            // Any renderable whose first primitive does not use the level-2 instance is taken as
            // the level-1 one.
            if (r.primitives[0].material == level2) towers2 = r; else towers1 = r;
        }
        // Each level-2 tower and one connector toward its same-owner neighbour.
        assertEquals(4, towers2.instances);
        assertEquals(1, towers1.instances);
        // The primitive draws its whole index buffer.
        assertEquals(towers2.primitives[0].indices.getIndexCount(), towers2.primitives[0].count);
        // The first tower stands on hex (0, 0): height 8, centred 4 above the ground at 1.
        float[] m = Arrays.copyOfRange(towers2.bones, 0, 16);
        assertEquals(0f, m[12], 1e-4f);
        assertEquals(5f, m[13], 1e-4f);
        assertEquals(8f, m[5], 1e-4f);
        // The level-1 tower on (0, 1) sits at x 2.17, z 3.75.
        assertEquals(2.165f, towers1.bones[12], 1e-3f);
        assertEquals(3.75f, towers1.bones[14], 1e-4f);

        // Kept before the rebuild, which empties the scene, so its component can be checked
        // afterward.
        int old = scene.getEntities()[0];
        tiles.rebuildInstances(new MapBroadcast("map_state", Collections.emptyList(), 6, "VOXEL"), materials, ground);
        assertEquals(0, scene.getEntityCount());
        // The old renderable is destroyed, not only taken out of the scene.
        assertFalse(rm.hasComponent(old));
    }
}
