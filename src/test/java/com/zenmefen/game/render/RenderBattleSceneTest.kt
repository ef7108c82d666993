package com.zenmefen.game.render

import android.app.Application
import android.content.Context
import android.view.SurfaceView
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.BattleSceneRenderer
import com.zenmefen.game.support.RenderLoopTask
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The charging scene: the render loop's flash when the dock's charging state flips is the renderer's own flash timer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenderBattleSceneTest {
    @Test
    fun chargingFlipStartsTheFlash() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val renderer = BattleSceneRenderer(context, SurfaceView(context))
        KineticDataEngine.session.charging = true
        try {
            val job = launch { RenderLoopTask(mutableStateOf<BattleSceneRenderer?>(renderer)).run(this) }
            delay(5)
            job.cancelAndJoin()
        } finally {
            KineticDataEngine.session.charging = false
        }
        // No swap chain, so the frame does not count the timer down.
        assertEquals(2.0f, renderer.flashTimer, 0f)
    }
}
