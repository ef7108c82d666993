/*
 * Exercises the impact disc pool through a Filament engine and scene. spawnDisc places a scaled
 * disc entity in the scene, and update ages it, sets its cooling parameter and in time removes it.
 * When the pool is full, new spawns reuse its slots in order. Both tests build their two materials
 * with the static helper below, which the marker pool test also calls.
 */
package com.zenmefen.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.filament.Engine;
import com.google.android.filament.Material;
import com.google.android.filament.Scene;
import com.zenmefen.game.support.ImpactEffects;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class RenderImpactEffectsTest {
    /**
     * Builds a material whose payload is the text's ASCII bytes, with the whole array's length
     * passed as the payload size.
     */
    static Material material(Engine engine, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        return new Material.Builder().payload(ByteBuffer.wrap(bytes), bytes.length).build(engine);
    }

    @Test
    public void discIsPlacedCoolsAndLeavesTheScene() {
        Engine engine = Engine.create();
        Scene scene = engine.createScene();
        ImpactEffects fx = new ImpactEffects(engine, scene, material(engine, "impact_ring progress"),
                material(engine, "impact_disc cooling"));
        int before = scene.getEntityCount();

        fx.spawnDisc(3f, 1f, -2f);
        int disc = fx.discEntities[0];
        assertTrue(scene.hasEntity(disc));
        assertEquals(before + 1, scene.getEntityCount());
        float[] m = engine.getTransformManager().getTransform(engine.getTransformManager().getInstance(disc), null);
        // The diagonal shows the disc scaled 4 across and 1 in height, and the translation sets it
        // 0.02 above the given y, so 1 becomes 1.02.
        assertArrayEquals(new float[] {4f, 1f, 4f, 3f, 1.02f, -2f}, new float[] {m[0], m[5], m[10], m[12], m[13], m[14]}, 1e-5f);

        fx.update(1f);
        assertEquals(0.4f, ((float[]) fx.discInstances[0].getParameter("cooling"))[0], 1e-5f);
        assertTrue(scene.hasEntity(disc));

        // With this step the disc's total age is 14.5 s, so update takes it out and the scene
        // count falls back to its starting value.
        fx.update(13.5f);
        assertFalse(scene.hasEntity(disc));
        assertEquals(before, scene.getEntityCount());
    }

    @Test
    public void aFullPoolRecyclesRoundRobin() {
        Engine engine = Engine.create();
        Scene scene = engine.createScene();
        ImpactEffects fx = new ImpactEffects(engine, scene, material(engine, "impact_ring progress"),
                material(engine, "impact_disc cooling"));
        // Sixteen spawns and then one update bring every slot to age 1 s. The next two spawns take
        // slots 0 and 1, reset their ages to 0 and move slot 1 to x 200, while slot 2 keeps age 1
        // and the active count stays 16.
        for (int i = 0; i < 16; i++) fx.spawnDisc(i, 0f, 0f);
        fx.update(1f);
        fx.spawnDisc(100f, 0f, 0f);
        fx.spawnDisc(200f, 0f, 0f);

        int count = 0;
        for (boolean active : fx.discActive) if (active) count++;
        assertEquals(16, count);
        assertEquals(0f, fx.discAge[0], 0f);
        assertEquals(0f, fx.discAge[1], 0f);
        assertEquals(1f, fx.discAge[2], 1e-6f);
        float[] m = engine.getTransformManager().getTransform(engine.getTransformManager().getInstance(fx.discEntities[1]), null);
        assertEquals(200f, m[12], 0f);
    }
}
