/*
 * Runs the TV lobby screen. On create it picks a server URL from saved instance state, then shared
 * preferences, then a built-in default, and renders that URL as a QR bitmap; the URL and the
 * bitmap are published as Compose state for the screen content to read. Each loadQrCode call
 * closes the previous ApiClient, keeps a fresh one in qrJob and launches a TvAiRemoveTask for the
 * URL in the activity's scope. onCreate registers a receiver for the SERVER_READY broadcast, and
 * onDestroy unregisters it, cancels the scope and closes the client. Centre and Enter key presses
 * set the shared pressed state.
 */
package com.zenmefen.game.client

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.CoroutineDispatchers
import com.zenmefen.game.support.CoroutineLauncher
import com.zenmefen.game.support.CoroutineScopes
import com.zenmefen.game.support.HostUiState
import com.zenmefen.game.support.InsetsControllerApi30
import com.zenmefen.game.support.InsetsControllerApi35
import com.zenmefen.game.support.LayoutParamsHelper
import androidx.compose.runtime.MutableState
import com.zenmefen.game.support.ScreenLambda
import com.zenmefen.game.support.MultiReceiver as ServerReadyReceiver
import com.zenmefen.game.support.StateFactory
import com.zenmefen.game.support.QrEncoder
import com.zenmefen.game.support.StringBuilderAppender
import com.zenmefen.game.support.TvAiRemoveTask
import com.zenmefen.game.support.ViewInsetsHolder

class TvHostActivity : BaseComposeActivity() {

    /**
     * This is a getter rather than a stored copy, so it returns hostUiState at call time even
     * though that field is declared further down.
     */
    private val systemBarsController: HostUiState? get() = hostUiState
    private var qrJob: ApiClient? = null

    private val readyTimeoutMs = 10000L
    /**
     * The context adds a SupervisorJob, under which one failed child job does not cancel its
     * siblings.
     */
    private val coroutineScope = CoroutineScopes.createScope(CoroutineDispatchers.Default + kotlinx.coroutines.SupervisorJob())
    private val readyReceiver = ServerReadyReceiver(this, 4)

    /**
     * Starts empty, and the bitmap state starts null, until onCreate's loadQrCode fills both.
     */
    private val serverUrlState = StateFactory.createState("")
    private val qrBitmapState = StateFactory.createState<Bitmap?>(null)
    private val hostUiState = HostUiState()

    companion object {
        // Set in onCreate and cleared in onDestroy only while it still points at the same
        // instance.
        @JvmField var current: TvHostActivity? = null
    }

    fun loadQrCode(url: String) {
        // The URL is published before encoding, so the screen still gets it when the QR step
        // fails.
        serverUrlState.value = url
        
        // Render the URL's bit matrix into a black-and-white bitmap; null if encoding fails
        val bitmap = try {
            val bitMatrix = QrEncoder.encode(url)
            val width = 512
            val height = 512
            // Each pixel reads the matrix cell at the same coordinates, with no scaling. RGB_565
            // has no alpha and uses 2 bytes per pixel, so 512 × 512 × 2 = 524,288 bytes.
            val b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    b.setPixel(x, y, if (bitMatrix.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                }
            }
            b
        } catch (e: Exception) {
            // On any encoding error the state becomes null, so the previous URL's QR code is not
            // left on screen.
            null
        }
        qrBitmapState.value = bitmap
        
        // The old client is closed before it is replaced, so only the latest URL keeps one. On the
        // first call qrJob is null and nothing is closed.
        qrJob?.close()
        qrJob = ApiClient()
        CoroutineLauncher.launch(coroutineScope, null, null, { TvAiRemoveTask(this, url, 0)() }, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this

        val window = window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The short-edges cutout mode exists only from API 28 (P), hence the version check.
            LayoutParamsHelper.enableShortEdges(window.attributes)
        }

        val decorView = StringBuilderAppender.findRootView(window, false)
        val listener = ViewInsetsHolder(decorView)

        // The controller type and its flag are chosen by SDK level: 35 and up, 30 to 34, and
        // older.
        val controller = if (Build.VERSION.SDK_INT >= 35) {
            InsetsControllerApi35(window, listener, 1)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsControllerApi30(window, listener, 1)
        } else {
            InsetsControllerApi30(window, listener, 0)
        }
        // Immersive full-screen system UI flags
        StringBuilderAppender.applyInsetsController(controller, decorView, 5894)

        val prefs = getSharedPreferences("skirmish_prefs", MODE_PRIVATE)
        // A URL saved before recreation wins over the stored preference. The second fallback is
        // there because getString returns a nullable value.
        val savedUrl = savedInstanceState?.getString("saved_server_url")
            ?: prefs.getString("server_url", "ws://10.42.0.1:3000/game") 
            ?: "ws://10.42.0.1:3000/game"
        
        // Runs before setContent, so the first composition already reads the URL and bitmap.
        loadQrCode(savedUrl)
        
        val filter = IntentFilter("com.zenmefen.game.SERVER_READY")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits delivery to
            // this app's own broadcasts.
            registerReceiver(readyReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(readyReceiver, filter)
        }

        ComposeHost.setContent(this, ComposableLambda4(true, -1720184534, ScreenLambda(this, 24)))
    }

    override fun onDestroy() {
        if (current == this) current = null
        // unregisterReceiver throws if the receiver is not registered, so the error is swallowed
        // to let teardown continue.
        try {
            unregisterReceiver(readyReceiver)
        } catch (_: Exception) {}
        CoroutineScopes.cancelScope(coroutineScope, null)
        qrJob?.close()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the first press, not auto-repeats, sets the state. A null event gives a null
            // repeatCount, so nothing is set, but the key is still consumed.
            if (event?.repeatCount == 0) {
                systemBarsController?.let { (it.pressedState as MutableState<Boolean>).value = true }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Release clears the state regardless of repeats and consumes the key, so super never sees
        // centre or Enter.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            systemBarsController?.let { (it.pressedState as MutableState<Boolean>).value = false }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /** The lobby screen (ScreenLambda's TV host kind) reads the URL and QR code under these names. */
    val nodeUrl: MutableState<String> get() = serverUrlState
    val qrBitmap: MutableState<Bitmap?> get() = qrBitmapState
    /** The lobby's seats by player id, as the server's status messages list them (TvHostStatusUpdate). */
    @JvmField val commanders = com.zenmefen.game.support.AssignmentMap<String, com.zenmefen.game.support.HostSlot>()
    /** The system log's join lines, one a seated commander (TvHostStatusUpdate). */
    @JvmField val joinLog = androidx.compose.runtime.mutableStateListOf<String>()
    /** Whether the remote's OK button is held (the lobby's hold-to-restart reads it). */
    val okPressed: MutableState<Boolean> get() = hostUiState.pressedState
    /** The match connection that the session task (TvAiRemoveTask) connects and collects. */
    val biometricGate: ApiClient? get() = qrJob
    /** The screen's coroutine scope, in which the lobby's server tasks run. */
    val scope: kotlinx.coroutines.CoroutineScope get() = coroutineScope

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back first in onCreate's URL choice after recreation.
        outState.putString("saved_server_url", serverUrlState.value)
    }

}
