/*
 * Builds the options the Cast framework reads when CastContext.getSharedInstance, called from
 * CastManager.init, creates the shared context. They set the receiver app to launch, the activity
 * the media notification opens, and what happens when that receiver is already running.
 */
package com.zenmefen.game.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Cast SDK options: receiver app ID, media notification target and launch options.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName("com.zenmefen.game.MainActivity")
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()
        // Relaunch-if-running restarts the receiver app even when it is already open on the
        // device.
        val launchOptions = LaunchOptions.Builder()
            .setRelaunchIfRunning(true)
            .setAndroidReceiverCompatible(true)
            .build()

        // The receiver ID comes from CastManager.APP_ID, so it is defined in one place.
        return CastOptions.Builder()
            .setReceiverApplicationId(CastManager.APP_ID)
            .setCastMediaOptions(mediaOptions)
            .setLaunchOptions(launchOptions)
            .build()
    }

    /**
     * Null adds no session types beyond the default Cast session.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? = null
}
