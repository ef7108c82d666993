package com.zenmefen.game.cast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import java.lang.ref.WeakReference

/**
 * Singleton holding the process-wide Cast state. Pushes the game host to the
 * Chromecast receiver as `{"host":"<host>"}` on the [CAST_CHANNEL] namespace
 * whenever a session starts or resumes, or the server reports it is ready.
 */
object CastManager {

    private const val TAG = "CastManager"

    // Cast Receiver App ID.
    const val APP_ID = "YOUR_CAST_APP_ID"

    // Custom Cast Channel namespace.
    const val CAST_CHANNEL = "urn:x-cast:com.example.skirmish"

    private var castContext: CastContext? = null
    private var sessionManager: SessionManager? = null
    private var appContextRef: WeakReference<Context>? = null
    private var cachedTvUrl: String? = null

    fun init(context: Context) {
        // Makes init idempotent, so the listener and receiver are registered only once per
        // process. If Cast was unavailable, castContext stays null and the next call tries again.
        if (castContext != null) return
        // Hold the application context, which outlives activity recreation.
        val appCtx = context.applicationContext
        appContextRef = WeakReference(appCtx)

        try {
            castContext = CastContext.getSharedInstance(appCtx)
        } catch (e: Exception) {
            // Cast unavailable (e.g. no Google Play Services). Leave castContext
            // null and clear appContextRef.
            appContextRef = null
            return
        }
        // Reached only when getSharedInstance succeeded, so castContext is non-null here.
        sessionManager = castContext!!.sessionManager
        sessionManager!!.addSessionManagerListener(sessionListener, CastSession::class.java)

        val sharedPrefs = appCtx.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        // Seeds the host from preferences, so a session that starts before any SERVER_READY
        // broadcast can still be pushed.
        cachedTvUrl = sharedPrefs.getString("tv_url", null)

        // Register for server ready broadcast
        val filter = IntentFilter("com.zenmefen.game.SERVER_READY")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(appCtx, serverReadyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // If we were already connected, push immediately
        sessionManager?.currentCastSession?.let { sendHostToReceiver(it) }
    }

    private val serverReadyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.zenmefen.game.SERVER_READY") {
                val url = intent.getStringExtra("tvUrl")
                // A missing or empty extra is ignored, and the previously cached URL stays in
                // effect.
                if (!url.isNullOrEmpty()) {
                    cachedTvUrl = url
                    sessionManager?.currentCastSession?.let { sendHostToReceiver(it) }
                }
            }
        }
    }

    private fun sendHostToReceiver(session: CastSession) {
        // The cached value wins. Preferences are read only when nothing was cached, and only while
        // the application context is still reachable.
        val url = cachedTvUrl ?: appContextRef?.get()?.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)?.getString("tv_url", null)
        if (url.isNullOrEmpty()) {
            Log.w(TAG, "Cannot push to receiver: TV URL is null or empty")
            return
        }
        
        val cleanHost = url.removePrefix("http://")
            .removePrefix("https://")
            .removePrefix("ws://")
            .removeSuffix("/game")
            .removeSuffix("/tv")

        Log.i(TAG, "Pushing host to Chromecast: $cleanHost")
        session.sendMessage(CAST_CHANNEL, """{"host":"$cleanHost"}""")
            .setResultCallback { status ->
                if (status.statusCode == 0) {
                    Log.i(TAG, "Successfully sent host message to Chromecast")
                } else {
                    Log.e(TAG, "Failed to send host message. Status: ${status.statusCode}")
                }
            }
    }

    /**
     * Wires the given [MediaRouteButton] to the Cast framework.
     */
    fun attachButton(button: MediaRouteButton) {
        // Prefer the application context; fall back to button.context if init()
        // hasn't been called.
        val ctx = appContextRef?.get() ?: button.context
        // Both branches reach the same Cast wiring. Only the context used differs.
        CastButtonFactory.setUpMediaRouteButton(ctx, button)
    }

    /**
     * Removes the session listener and broadcast receiver and clears the Cast state.
     */
    fun teardown() {
        sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example after a failed init. That exception is swallowed here.
            appContextRef?.get()?.unregisterReceiver(serverReadyReceiver)
        } catch (e: Exception) {}
        // Clearing castContext lets a later init() register everything again. cachedTvUrl is kept.
        castContext = null
        sessionManager = null
        appContextRef = null
    }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        // The host is pushed only on start and resume. All other session callbacks are
        // intentionally empty.
        override fun onSessionStarted(session: CastSession, sessionId: String) { 
            sendHostToReceiver(session) 
        }
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) { 
            sendHostToReceiver(session) 
        }
        override fun onSessionStarting(session: CastSession) { }
        override fun onSessionStartFailed(session: CastSession, error: Int) { }
        override fun onSessionEnding(session: CastSession) { }
        override fun onSessionEnded(session: CastSession, error: Int) { }
        override fun onSessionResuming(session: CastSession, sessionId: String) { }
        override fun onSessionResumeFailed(session: CastSession, error: Int) { }
        override fun onSessionSuspended(session: CastSession, reason: Int) { }
    }
}
