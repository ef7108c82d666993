package com.zenmefen.game

import com.zenmefen.game.support.LibraryStore

/**
 * Syncs the user's subscription status and ladder rank into the local session.
 * An active subscription also unlocks the Pro step tracker.
 */
class ProSubscriptionSync(private val activity: MainActivity) {

    suspend fun sync() {
        // Fetch the ladder rank and subscription state one after the other behind
        // non-fatal guards so failures fall back to defaults.
        val remoteRank = runCatching {
            // A failed fetch, a missing result and a missing rank all become -1, so -1 is the "no
            // rank" value stored in the session.
            LibraryStore.fetchListingState().getOrNull()?.rank ?: -1
        }.getOrDefault(-1)

        val remoteSubState = runCatching {
            LibraryStore.fetchSubscriptionActive()
        }.getOrDefault(false)

        if (KineticDataEngine.isReady) {
            val sessionRef = KineticDataEngine.session
            var rosterChanged = false

            // Sync the leaderboard ladder rank into local session state.
            if (remoteRank != sessionRef.lastKnownLadderRank) {
                sessionRef.lastKnownLadderRank = remoteRank
                rosterChanged = true
            }

            // Sync Pro subscription status.
            if (remoteSubState != sessionRef.isProSubActive) {
                sessionRef.isProSubActive = remoteSubState
                rosterChanged = true
            }

            // Auto-unlock the Pro VIP Step Tracker if subscription is active.
            if (remoteSubState && !sessionRef.proStepTrackerUnlocked) {
                sessionRef.proStepTrackerUnlocked = true
                rosterChanged = true
            }

            // Sync subscription expiry using a 32-day window.
            sessionRef.proSubExpiryMs = if (remoteSubState)
                System.currentTimeMillis() + (32L * 24 * 60 * 60 * 1000)
            else
                0L

            if (rosterChanged) {
                SessionStore.saveSession(activity.applicationContext, KineticDataEngine.session)
                activity.kineticState?.value = MainActivity.snapshotState()
            }
        }
    }
}
