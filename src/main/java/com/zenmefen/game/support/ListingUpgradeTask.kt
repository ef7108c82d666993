/*
 * Sends an upgrade request for one exchange listing and records a status text for it in busy. On
 * success it reloads the market, passing the caller's state holders straight through to
 * ExchangeScreen.reloadMarket.
 */
package com.zenmefen.game.support

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.zenmefen.game.network.ExchangeListing
import kotlinx.coroutines.CoroutineScope

internal suspend fun listingUpgradeTask(
    listing: ExchangeListing,
    resultState: MutableState<String?>,
    busy: AssignmentMap<Any?, Any?>,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorState: MutableState<String?>,
    showOwned: Boolean,
    tier: Int,
    onTierChange: MutableState<Long>,
    onSelectedTabChange: MutableState<Float>,
    cartridgeListings: MutableState<List<ExchangeListing>>,
    selectedListing: MutableState<ExchangeListing?>,
    activeTier: AssignmentMap<Any?, Any?>,
    currentMs: String,
    modifier: SharedPreferences,
    onMyUsernameChange: MutableState<String>,
    onExchangeUsernameChange: MutableState<String?>,
    onDeathsChange: MutableState<String?>
) {
    // Marks the listing as in progress until the upgrade request has finished
    resultState.value = listing.id
    val outcome = LibraryStore.cartridgeUpgrade(listing.id)
    // A message containing "upgraded" becomes "⬆ " plus the message in upper case, so "upgraded to
    // 2" shows "⬆ UPGRADED TO 2"; any other message is shown as is after "🔒 ".
    outcome.onSuccess { msg ->
        busy[listing.id] = if ("upgraded" in msg) "⬆ ${msg.uppercase()}" else "🔒 $msg"
        ExchangeScreen.reloadMarket(
            scope,
            isLoading,
            errorState,
            showOwned,
            tier,
            onTierChange,
            onSelectedTabChange,
            cartridgeListings,
            selectedListing,
            activeTier,
            currentMs,
            modifier,
            onMyUsernameChange,
            onExchangeUsernameChange,
            onDeathsChange
        )
    }
    // A failure only sets the status text and does not reload the market.
    outcome.onFailure { busy[listing.id] = "UPGRADE FAILED" }
    // Reached after both handlers, so the in-progress marker is cleared whichever outcome
    // occurred.
    resultState.value = null
}
