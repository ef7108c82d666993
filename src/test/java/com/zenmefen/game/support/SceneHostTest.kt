package com.zenmefen.game.support

import android.view.SurfaceView
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.MapGen
import com.zenmefen.game.server.PhysicsEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneHostTest {
    @Test
    fun mapTilesBuildTheGroundAndAFrameRuns() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))

        val map = MapBroadcast(hexes = listOf(
            MapGen.HexSnapshot(0, 0, "mountain", false),
            MapGen.HexSnapshot(1, 0, "sand", false),
            MapGen.HexSnapshot(0, 1, "plains", false),
        ), radius = 4)
        host.setBroadcast(map, false)
        runBlocking { host.pendingTask!!.join() }

        assertTrue(host.isLoaded)
        // Each hex stands at its biome's height: mountain 10, sand 0, plains 2.5 (scale 1).
        val sand = HexMath.hexToPoint(1, 0)
        val plains = HexMath.hexToPoint(0, 1)
        assertEquals(10f, host.terrain.heightAt(0f, 0f), 1e-4f)
        assertEquals(0f, host.terrain.heightAt(sand.x.toFloat(), sand.z.toFloat()), 1e-4f)
        assertEquals(2.5f, host.terrain.heightAt(plains.x.toFloat(), plains.z.toFloat()), 1e-4f)
        // Six triangles a hex, and the camera's leash from the map's radius.
        val ground = host.engine.renderableManager.getInstance(host.focusedIndex!!)
        assertEquals(3 * 18, host.engine.renderableManager.getRenderable(ground).primitives[0].count)
        assertEquals(4 * 2.5f * 1.5f * 0.95f, host.cameraLeashRange, 1e-3f)
    }

    private fun tank(id: String, x: Double, team: Int) = PhysicsEngine.UnitSnapshot(
        id, x, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "tank", "05fff01" + "0".repeat(25), "T$team", team,
        false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 2, activeVoxels = "", balance = 0.0, name = "Tank $id")

    @Test
    fun matchSnapshotSpawnsUnitsFromTheirBlueprintsAndEachFrameMovesThem() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))
        host.update2(1 / 60f)

        assertEquals(setOf("a", "b"), host.units.keys)
        // The tank's parts are the bones its blueprint and DNA give, each on its shape's mesh.
        val bones = UnitArtBuilder.bakeUnitArt("tank", "05fff01" + "0".repeat(25), host.blueprints, 0, 2, emptyList())
        val a = host.units["a"]!!
        assertEquals(bones.map { it.id }, a.parts.map { it.boneName })
        assertEquals(host.meshCache[bones[0].shape]!!.indexCount, a.parts[0].indexCount)

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, listOf(tank("a", 6.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))
        host.update2(1 / 60f)
        // The same unit takes the new position, and the frame glides its render position toward it.
        assertSame(a, host.units["a"])
        assertEquals(6f, a.x, 0f)
        assertEquals(6f * (1f - kotlin.math.exp(-10f / 60f)), a.renderX, 1e-4f)
    }
}
