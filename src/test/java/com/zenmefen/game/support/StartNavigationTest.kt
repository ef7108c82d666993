package com.zenmefen.game.support

import android.app.Application
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home, hub and library cards open screens that the manifest declares. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartNavigationTest {
    @Test
    fun everyCardOpensADeclaredScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = (0..14).map { code ->
            NavigationAction(activity, code).invoke()
            val intent = shadowOf(activity).nextStartedActivity
            assertNotNull("code $code", activity.packageManager.resolveActivity(intent, 0))
            intent.component!!.shortClassName
        }
        assertEquals(".client.CartridgeLibraryActivity", opened[0])
        assertEquals(".client.ExchangeActivity", opened[9])
        assertEquals(".client.ChampionshipRecordsActivity", opened[12])
    }
}
