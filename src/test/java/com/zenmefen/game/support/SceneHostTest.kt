package com.zenmefen.game.support

import android.view.SurfaceView
import com.google.android.filament.Material
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.MapGen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneHostTest {
    @Test
    fun mapTilesBuildTheGroundAndAFrameRuns() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        // The scene's materials come from .filamat assets that the source does not ship; the
        // ground's is given here as loadMaterials would.
        val payload = "procedural_terrain baseColor".toByteArray()
        host.terrainMatInstance = Material.Builder().payload(ByteBuffer.wrap(payload), payload.size).build(host.engine).createInstance()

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
}
