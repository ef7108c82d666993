/*
 * Refreshes the exchange screen's state from SupabaseCloud: the first page of listings, recent
 * sales and market config, then, when auto-renew is on, the balance and a renewal of expired
 * listings. When the market is not locked, it pushes local squads whose unit count differs from
 * their listing. Results land in the passed state cells. Each normal exit clears listingsState.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.SharedPreferences
import android.util.Base64
import com.zenmefen.game.network.ExchangeListing
import com.zenmefen.game.network.SupabaseAuthManager
import kotlinx.coroutines.CoroutineScope

fun marketSyncLoop(
    sessionHolder: Int,
    prefs: SharedPreferences,
    scopeHolder: CoroutineScope,
    exchange: MutableCell<List<LocalCart>>,
    sessionName: MutableCell<List<ExchangeListing>>,
    errorState: MutableCell<Int>,
    resultState: MutableCell<Boolean>,
    configSource: MutableCell<String>,
    renewalState: MutableCell<List<SupabaseAuthManager.NewsItem>>,
    pendingFlow: MutableCell<SupabaseAuthManager.MarketConfig?>,
    busyState: MutableCell<Long>,
    listingsState: MutableCell<Boolean>,
    assignments: AssignmentMap<Any?, Any?>,
    playerName: String,
    autoRenew: Boolean
): suspend CoroutineScope.() -> Unit = sync@{
    // This requests page 0 with 10 items. resultState is true only for a full page: 10 items give
    // true, 7 give false.
    SupabaseCloud.fetchListings(0, 10)
        .onSuccess { list ->
            sessionName.value = list
            errorState.value = 0
            resultState.value = list.size == 10
            // The ticker spawn cap is kept in step with every listings page that is stored.
            ExchangeScreen.syncTickerSpawnCap(scopeHolder, assignments, playerName, prefs, list)
        }
        .onFailure { e ->
            configSource.value = e.message ?: "UPLINK FAILED"
        }

    // A failure here or in the config fetch is ignored, and the cell keeps its previous value.
    SupabaseCloud.fetchRecentSales(20L).onSuccess { list ->
        renewalState.value = list
    }

    SupabaseCloud.fetchMarketConfig().onSuccess { config ->
        pendingFlow.value = config
    }

    // Without auto-renew, only the three fetches above run.
    if (!autoRenew) {
        listingsState.value = false
        return@sync
    }

    SupabaseCloud.fetchBalance().onSuccess { balance ->
        busyState.value = balance
    }

    // A renewal on the server invalidates the first page of listings, so it is fetched again
    SupabaseCloud.renewExpiredListings(sessionHolder).onSuccess { status ->
        if (status.startsWith("renewed", ignoreCase = false)) {
            // This repeats the first fetch's updates so the cells match the renewed server state.
            SupabaseCloud.fetchListings(0, 10).onSuccess { list ->
                sessionName.value = list
                errorState.value = 0
                resultState.value = list.size == 10
                ExchangeScreen.syncTickerSpawnCap(scopeHolder, assignments, playerName, prefs, list)
            }
        }
    }

    // This reads the cell set above, so a failed config fetch leaves the lock decision to the
    // older config.
    if (isMarketLocked(pendingFlow.value)) {
        listingsState.value = false
        return@sync
    }

    // Push squads whose unit count no longer matches the player's own listing
    for (entry in exchange.value) {
        // A listing matches when the player owns it and its title is the fleet name plus " FLEET",
        // ignoring case; a fleet named Red matches "RED FLEET".
        val listing = sessionName.value.firstOrNull {
            it.ownerId == playerName && it.title.equals("${entry.fleet.playerName} FLEET", ignoreCase = true)
        }
        // Only a count mismatch triggers an upload; for example, 5 local units against a listing
        // of 4.
        if (listing != null && entry.fleet.units.size != listing.unitCount) {
            // The whole squad file is read and Base64-encoded without line breaks.
            val encoded = Base64.encodeToString(entry.file.readBytes(), Base64.NO_WRAP)
            SupabaseCloud.updateListingSquad(listing.id, encoded, entry.fleet.units.size)
        }
    }
    listingsState.value = false
}
