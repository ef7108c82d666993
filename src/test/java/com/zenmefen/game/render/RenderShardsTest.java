/*
 * Drives ShardParticles with one hand-built shard and one beam to check a single step and how each
 * ends. update moves shards under drag and gravity until they land on the Terrain and fire
 * onLanded. It shrinks beams over their life and finally removes them from the scene and from
 * debris. Both entities get transform components, so update can write their transforms back.
 */
package com.zenmefen.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.filament.Engine;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.zenmefen.game.support.BeamVisual;
import com.zenmefen.game.support.Shard;
import com.zenmefen.game.support.ShardParticles;
import com.zenmefen.game.support.Terrain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderShardsTest {
    @Test
    public void shardsFallAndLandWhileBeamsShrinkAndLeave() {
        Engine engine = Engine.create();
        Scene scene = engine.createScene();
        TransformManager tm = engine.getTransformManager();
        ShardParticles vfx = new ShardParticles(engine, scene, new Terrain());
        List<Object> landings = new ArrayList<>();
        // Only the y of each landing is recorded, so the final list proves there was exactly one
        // landing, at height 0.
        vfx.onLanded = (x, y, z) -> landings.add(y);

        int shardEntity = engine.getEntityManager().create();
        tm.create(shardEntity);
        // The shard starts at (2, 3, -1) moving 1 along x. Its entity is never added to the scene;
        // only its transform is read.
        Shard shard = new Shard(shardEntity, null, 2f, 3f, -1f, 1f, 0f, 0f, "v0", "u1");
        vfx.shards.add(shard);
        int beamEntity = engine.getEntityManager().create();
        tm.create(beamEntity);
        scene.addEntity(beamEntity);
        vfx.debris.add(new BeamVisual(beamEntity, 0f, 0f, 0f, 4f, 2f, 6f));

        // One step: drag, gravity, then the move; still above the flat ground.
        vfx.update(0.1f);
        assertEquals(0.98f, shard.vx, 1e-6f);
        // The 0.098 drop is the fall speed gained in the step, 0.98, times the 0.1 s step.
        assertEquals(3f - 0.098f, shard.y, 1e-5f);
        assertFalse(shard.landed);
        // The translation (2, 1, 3) asserted below is the midpoint of the points (0, 0, 0) and (4,
        // 2, 6) given to BeamVisual.
        float[] m = tm.getTransform(tm.getInstance(beamEntity), null);
        // Life 0.4 of 0.5: the beam sits at its midpoint, 0.08 thick.
        assertArrayEquals(new float[] {0.08f, 0.08f, 2f, 1f, 3f}, new float[] {m[0], m[5], m[12], m[13], m[14]}, 1e-5f);

        // Ten more steps bring the total to 1.1 s. By then the beam is out of the scene and out of
        // debris. The shard rests at exactly y 0 on the flat terrain, and its entity's transform
        // follows it there.
        for (int i = 0; i < 10; i++) vfx.update(0.1f);
        assertTrue(shard.landed);
        assertEquals(0f, shard.y, 0f);
        assertEquals(List.of(0f), landings);
        assertFalse(scene.hasEntity(beamEntity));
        assertTrue(vfx.debris.isEmpty());
        assertEquals(0f, tm.getTransform(tm.getInstance(shardEntity), null)[13], 1e-5f);
    }
}
