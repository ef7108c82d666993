/*
 * Builds a host MapScene on a Robolectric SurfaceView, feeds it one physics snapshot whose only
 * unit is a city_node, runs one 1/60 s frame and checks that the shield effect now holds an entry
 * under that unit's id. The snapshot is synced before update2 so the frame works on the new unit.
 */
package com.zenmefen.game.support

import android.view.SurfaceView
import com.zenmefen.game.server.PhysicsEngine
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The host screen's city node: its shield stands while its SHIELD component holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModesSceneTest {
    @Test
    fun aCityNodeGetsItsShieldOnTheHostScreen() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        val node = PhysicsEngine.UnitSnapshot(
            "city_1", 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "city_node", "0".repeat(32), "T0", 0,
            false, 2000.0, 2000.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 1, activeVoxels = "", balance = 0.0, name = "City")

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(node), emptyList(), emptyList()))
        host.update2(1 / 60f)

        // shieldEffect!! throws if the scene has no shield effect, failing the test before the key
        // check.
        assertTrue(host.shieldEffect!!.entries.containsKey("city_1"))
    }
}
