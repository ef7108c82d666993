/*
 * Runs the cast path under Robolectric with no cast device present. It first checks that
 * CastOptionsProvider returns options whose receiver id equals CastManager.APP_ID. It then drives
 * CastManager through init, a server-ready broadcast, attaching a route button and teardown, in
 * that order. The test passes as long as none of these calls throws.
 */
package com.zenmefen.game.cast

import android.app.Application
import android.content.Intent
import androidx.mediarouter.app.MediaRouteButton
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkCastTest {
    @Test
    fun withNoCastDeviceTheAppCarriesOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The options the framework would read are complete.
        val options = CastOptionsProvider().getCastOptions(app)
        assertTrue(options.receiverApplicationId == CastManager.APP_ID)
        // No cast framework answers here: init takes its no-device path and later calls are safe.
        CastManager.init(app)
        app.sendBroadcast(Intent("com.zenmefen.game.SERVER_READY").putExtra("tvUrl", "ws://127.0.0.1:3000/game").setPackage(app.packageName))
        // Runs the queued main-looper work so that a receiver registered during init gets the
        // broadcast before the button is attached.
        shadowOf(Looper.getMainLooper()).idle()
        val button = MediaRouteButton(androidx.appcompat.view.ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat))
        CastManager.attachButton(button)
        CastManager.teardown()
    }
}
