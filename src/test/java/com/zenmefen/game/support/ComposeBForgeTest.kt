package com.zenmefen.game.support

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The HUD forge's pack unlock goes through Play billing, which grants nothing here; a chosen option counts only for an owned pack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeBForgeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun unlockThroughBillingGrantsNothingAndLockedSelectionFallsBack() {
        val refreshKey = mutableStateOf(0)
        val pendingPack = mutableStateOf<String?>("shape")
        PackUnlock(context, "shape", refreshKey, pendingPack, 4).invoke()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

        assertFalse(HudSkins.isSkinOwned(context, "shape"))
        assertEquals(0, refreshKey.value)
        assertEquals("shape", pendingPack.value)

        val shape = mutableStateOf("CIRCLE")
        SelectionSaver(context, shape, 3).invoke("HEX")
        assertEquals("HEX", shape.value)
        assertEquals("CIRCLE", HudSkins.getSelectedShape(context))
        // Once the pack is owned, the chosen option is the one shown.
        HudSkins.grantSkin(context, "shape")
        assertEquals("HEX", HudSkins.getSelectedShape(context))
    }
}
