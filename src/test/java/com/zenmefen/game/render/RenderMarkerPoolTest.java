/*
 * Checks the marker pool against a Filament engine under Robolectric. A spawn queued with
 * enqueueSpawn is looked at after one update: it sits in the layer its size selects, carries its
 * colour into its material instance and stands at its position, and after enough further updates
 * it leaves the scene and is hidden. A second test walks every pooled entry and checks that its
 * renderable's bounding box encloses all of its vertex positions.
 */
package com.zenmefen.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.filament.Engine;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;
import com.zenmefen.game.support.MarkerPool;
import com.zenmefen.game.support.RenderableEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderMarkerPoolTest {
    @Test
    public void aSpawnedMarkerShowsAtItsPlaceAndLeavesWhenItsTimeIsUp() {
        Engine engine = Engine.create();
        Scene scene = engine.createScene();
        MarkerPool pool = new MarkerPool(engine, scene, RenderImpactEffectsTest.material(engine, "marker color progress"));
        // A freshly built pool puts nothing in the scene, so the later count of 1 is the spawned
        // marker alone.
        assertEquals(0, scene.getEntityCount());

        // Size 7 falls in the large layer (entries 22 and up); 0.1 s lasts six 16 ms updates.
        pool.enqueueSpawn(4f, 2f, -3f, new float[] {1f, 0.5f, 0f}, 7f, 0.1f);
        pool.update();
        assertEquals(1, scene.getEntityCount());
        RenderableEntry shown = null;
        // Only one marker was queued, so the single visible entry is the spawned one. Each element
        // is cast because the loop reads markers as Object.
        for (Object o : pool.markers) if (((RenderableEntry) o).visible) shown = (RenderableEntry) o;
        assertEquals(2, shown.layerIndex);
        assertTrue(scene.hasEntity(shown.slot));
        assertArrayEquals(new float[] {1f, 0.5f, 0f}, (float[]) shown.material.getParameter("color"), 0f);
        TransformManager tm = engine.getTransformManager();
        float[] m = tm.getTransform(tm.getInstance(shown.slot), null);
        assertArrayEquals(new float[] {4f, 2f, -3f}, new float[] {m[12], m[13], m[14]}, 1e-5f);

        // These six updates make seven in all since the spawn, and after them the slot is out of
        // the scene and the entry is no longer visible.
        for (int i = 0; i < 6; i++) pool.update();
        assertFalse(scene.hasEntity(shown.slot));
        assertFalse(shown.visible);
    }

    @Test
    public void eachMarkersBoundsHoldItsSplash() {
        Engine engine = Engine.create();
        MarkerPool pool = new MarkerPool(engine, engine.createScene(), RenderImpactEffectsTest.material(engine, "marker color progress"));
        // The splash reaches out to 0.98 of its size; the renderable's box, by which the view
        // culls it, holds every vertex.
        for (RenderableEntry entry : pool.markers) {
            RenderableManager.Renderable r = engine.getRenderableManager().getRenderable(engine.getRenderableManager().getInstance(entry.slot));
            float[] c = r.boundingBox.getCenter(), h = r.boundingBox.getHalfExtent();
            // Each vertex is read back as three position floats and compared on each axis with
            // centre plus or minus half extent. The failure message names the layer and the
            // coordinate that falls outside.
            for (int v = 0; v < entry.vertexBuffer.getVertexCount(); v++) {
                float[] p = entry.vertexBuffer.getFloats(VertexBuffer.VertexAttribute.POSITION, v, 3);
                for (int k = 0; k < 3; k++) assertTrue(entry.layerIndex + ": " + p[k], Math.abs(p[k] - c[k]) <= h[k]);
            }
        }
    }
}
