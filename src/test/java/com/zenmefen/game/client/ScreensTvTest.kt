package com.zenmefen.game.client

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV screens: the announcer's event reaches its ticker, toasts and log; the host shows the lobby's QR code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensTvTest {
    @Test
    fun aCriticalEventIsAnnouncedToastedAndLogged() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.announceEvent("RED-2 DESTROYED")
        shadowOf(Looper.getMainLooper()).idle()

        val line = "\u26a0\ufe0f BREAKING //  RED-2 DESTROYED"
        assertEquals(line, activity.narrativeText.text.toString())
        assertEquals("DEFEAT", activity.arenaToasts.single().category)
        assertTrue(activity.eventLog.contains(Pair(line, true)))
    }

    @Test
    fun theTvHostShowsTheLobbyQrAndRedrawsItWhenTheServerIsReady() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        context.getSharedPreferences("skirmish_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("server_url", "ws://127.0.0.1:3001/game").commit()
        val activity = Robolectric.buildActivity(TvHostActivity::class.java).setup().get()
        assertEquals("ws://127.0.0.1:3001/game", scan(activity.qrBitmap.value!!))
        context.sendBroadcast(Intent("com.zenmefen.game.SERVER_READY").putExtra("wsUrl", "ws://127.0.0.1:3002/game?pin=ABC234"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ws://127.0.0.1:3002/game?pin=ABC234", scan(activity.qrBitmap.value!!))
    }

    private fun scan(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return QRCodeReader().decode(image).text
    }
}
