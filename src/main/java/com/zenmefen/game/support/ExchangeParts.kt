/*
 * Compose pieces of the exchange screen: click actions that write into the screen's MutableState
 * holders, coroutine blocks that load or tick that state, list and dialog bodies that read it, and
 * restart lambdas that call ExchangeScreen's composables again with the same arguments. State
 * flows one way: actions and tasks set values such as selectedTab, pendingId, confirmBuy or
 * linkTarget, and the bodies render from those values on the next composition. Market loading goes
 * through marketSyncLoop or ExchangeScreen.reloadMarket, each handed the whole set of state
 * holders. Every text here is drawn by the private mono helper in a monospace font.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.network.ExchangeListing
import com.zenmefen.game.network.SupabaseAuthManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** One entry of the exchange guide: its glyph, title and body. */
class FeatureItem(@JvmField val glyph: String, @JvmField val title: String, @JvmField val body: String)

/** A sealed cartridge on this device: its fleet and its file. */
class LocalCart(@JvmField val fleet: GhostFleet, @JvmField val file: File)

/** The guide's close: marks the guide seen in the prefs and hides it. */
class GuideDismissAction(private val context: Context, private val shown: MutableState<Any?>, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        // Writes exchange_guide_seen to the private skirmish_prefs file with apply, which returns
        // before the disk write, then hides the guide by setting the shown state to false.
        context.getSharedPreferences("skirmish_prefs", 0).edit().putBoolean("exchange_guide_seen", true).apply()
        shown.value = false
        return Unit
    }
}

/** A dialog's dismiss: clears the state that holds it open. */
class StateCallback(private val state: MutableState<Any?>, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        // Nulls the held value; kind is not consulted, so every instance behaves the same.
        state.value = null
        return Unit
    }
}

/** The battle link dialog's dismiss: clears the linked listing. */
class EventAction(private val state: MutableState<Any?>, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        // Same as StateCallback: the linked listing is dropped by writing null.
        state.value = null
        return Unit
    }
}

/** The offline exchange's sign-in button: opens the commander account screen. */
class OpenMarketAction(private val context: Context, private val kind: Int) : ClickAction {
    override fun invoke(): Any? {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an Activity, as
        // Android requires.
        context.startActivity(Intent(context, CommanderAccountActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }
}

/** A ladder/publish tab: selects it; the publish tab reads the cartridges on disk again. */
class ExchangeTabAction(
    private val index: Int,
    private val context: Context,
    private val localCarts: MutableState<Any?>,
    private val selectedTab: MutableState<Any?>,
) : ClickAction {
    override fun invoke(): Any? {
        // Selection is written first; only index 1, the publish tab, also rescans the device's
        // cartridges, so switching to index 0 keeps the ladder as loaded.
        selectedTab.value = index
        if (index == 1) localCarts.value = ExchangeScreen.loadCartridges(context)
        return Unit
    }
}

/** The uplink error's RETRY: loads the market again. */
class RetryAction(
    private val scope: CoroutineScope, private val isLoading: MutableState<Any?>, private val marketError: MutableState<Any?>,
    private val isSignedIn: Boolean, private val seasonNum: Int, private val localCarts: MutableState<Any?>,
    private val marketListings: MutableState<Any?>, private val marketPage: MutableState<Any?>,
    private val listingsExpanded: MutableState<Any?>, private val scoutByOwner: AssignmentMap<Any?, Any?>,
    private val userId: String?, private val prefs: SharedPreferences, private val marketNews: MutableState<Any?>,
    private val marketConfig: MutableState<Any?>, private val dividendsClaimable: MutableState<Any?>, private val kind: Int,
) : ClickAction {
    override fun invoke(): Any? {
        // Forwards every captured holder to reloadMarket in that method's own parameter order;
        // this action keeps no state of its own between taps.
        ExchangeScreen.reloadMarket(scope, isLoading, marketError, isSignedIn, seasonNum, localCarts, marketListings,
            marketPage, listingsExpanded, scoutByOwner, userId, prefs, marketNews, marketConfig, dividendsClaimable)
        return Unit
    }
}

/** The dividend claim button: claims through the account coroutine (kind 1). */
class DividendClaimAction(
    private val scope: CoroutineScope,
    private val dividends: MutableState<Any?>,
    private val message: MutableState<Any?>,
) : ClickAction {
    override fun invoke(): Any? {
        // The claim runs in a new coroutine launched on the screen's scope, so the click handler
        // returns before the claim finishes.
        scope.launch { AccountActionCoroutine(dividends, message, null, 1).invoke(this) }
        return Unit
    }
}

/** The screen's label as a battle link: a non-blank fleet id opens that listing's link dialog. */
class ExchangeLinkTask(
    private val name: String?,
    private val season: Int,
    private val cell: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null, empty or whitespace name such as "  " leaves the cell unchanged; otherwise a
        // fresh ExchangeListing built from the name and season replaces any listing already there.
        if (name != null && !name.isBlank()) cell.value = ExchangeListing(name, season)
    }
}

/** Reads one listing's rows into the session's map; an error keeps what the map held. */
class ListingFetchTask(
    private val listing: ExchangeListing,
    private val assignments: AssignmentMap<Any?, Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only onSuccess writes, keyed by the listing id and replacing an earlier entry for it; a
        // failed Result is dropped without logging.
        SupabaseAuthManager.fetchListings(listing.id).onSuccess { assignments[listing.id] = it }
    }
}

/** Kind 1: the status bar's clock, written each second; kind 2: the news line, advanced every 5 s. */
class TickerTask(private val state: MutableState<Any?>, completion: kotlin.coroutines.Continuation<*>?, private val kind: Int) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop has no exit; it ends only when the coroutine is cancelled, which delay honours.
        while (true) {
            // Any kind other than 1 takes the news branch.
            if (kind == 1) {
                // Kind 1 writes the wall-clock milliseconds before waiting, so the clock shows the
                // time as soon as the task starts.
                state.value = System.currentTimeMillis()
                delay(1000L)
            } else {
                // Kind 2 waits first, then advances: from 0 the value becomes 1 after 5 s and 2
                // after 10 s. The state must already hold an Int, or the cast fails.
                delay(5000L)
                state.value = (state.value as Int) + 1
            }
        }
    }
}

/** The market is locked for squad syncs without a config or outside its open hours. */
internal fun isMarketLocked(config: SupabaseAuthManager.MarketConfig?): Boolean =
    config == null || !ExchangeScreen.isMarketOpen(config)

/** The exchange's load when the screen opens (marketSyncLoop). */
class MarketSyncLoop(
    private val seasonNum: Int, private val prefs: SharedPreferences, completion: kotlin.coroutines.Continuation<*>?,
    private val scope: CoroutineScope, private val isLoading: MutableState<Boolean>, private val marketError: MutableState<String>,
    private val localCarts: MutableState<List<LocalCart>>, private val marketListings: MutableState<List<ExchangeListing>>,
    private val marketPage: MutableState<Int>, private val listingsExpanded: MutableState<Boolean>,
    private val marketNews: MutableState<List<SupabaseAuthManager.NewsItem>>,
    private val marketConfig: MutableState<SupabaseAuthManager.MarketConfig?>,
    private val dividendsClaimable: MutableState<Long>, private val scoutByOwner: AssignmentMap<Any?, Any?>,
    private val userId: String?, private val isSignedIn: Boolean,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // marketSyncLoop returns a block that is then run in the coroutine's own scope, while the
        // stored screen scope is passed in as an argument; a null userId becomes an empty string.
        marketSyncLoop(seasonNum, prefs, this.scope, localCarts, marketListings, marketPage, listingsExpanded, marketError,
            marketNews, marketConfig, dividendsClaimable, isLoading, scoutByOwner, userId ?: "", isSignedIn)(scope)
    }
}

/** The exchange's reload (RETRY, after a publish): marketSyncLoop. */
class RefreshTask(
    private val seasonNum: Int, private val prefs: SharedPreferences, completion: kotlin.coroutines.Continuation<*>?,
    private val scope: CoroutineScope, private val localCarts: MutableState<List<LocalCart>>,
    private val marketListings: MutableState<List<ExchangeListing>>,
    private val marketPage: MutableState<Int>, private val listingsExpanded: MutableState<Boolean>,
    private val marketError: MutableState<String>, private val marketNews: MutableState<List<SupabaseAuthManager.NewsItem>>,
    private val marketConfig: MutableState<SupabaseAuthManager.MarketConfig?>, private val dividendsClaimable: MutableState<Long>,
    private val isLoading: MutableState<Boolean>, private val scoutByOwner: AssignmentMap<Any?, Any?>,
    private val userId: String?, private val isSignedIn: Boolean,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same call as MarketSyncLoop; the two differ only in how their constructors order the
        // captured holders.
        marketSyncLoop(seasonNum, prefs, this.scope, localCarts, marketListings, marketPage, listingsExpanded, marketError,
            marketNews, marketConfig, dividendsClaimable, isLoading, scoutByOwner, userId ?: "", isSignedIn)(scope)
    }
}

/** The share dialog's link: the listing's fleet link stays as the screen made it. */
class ShareLinkTask(
    private val context: Context,
    private val listing: ExchangeListing,
    private val url: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
) : EffectBlock {
    override suspend fun invoke(scope: CoroutineScope) {
        // The link is set only while the state is null, so a link already made for the dialog is
        // kept; a new one is a fixed prefix followed by the listing id.
        if (url.value == null) url.value = "https://fleet-link.example/#" + listing.id
    }
}

/**
 * Every text on these screens goes through here: GameText.show in the monospace family at the
 * given sp size; the last argument adds 2 when no modifier is given and 4 when color is 0L, on top
 * of fixed bits.
 */
private fun mono(text: String, color: Long, size: Int, modifier: Modifier? = null, composer: Composer) =
    GameText.show(text, modifier, color, TextUnits.sp(size), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0,
        false, 0, 0, null, composer, 0, 0, 130960 or 32 or (if (modifier == null) 2 else 0) or (if (color == 0L) 4 else 0))

/** The ladder: one row per listing (title, commander, price per unit and trend); a tap scouts it. */
class MarketBodyAction(
    private val marketListings: MutableState<Any?>, private val seasonNum: Int, private val userId: String?,
    private val marketPage: MutableState<Any?>, private val isSignedIn: Boolean,
    private val scoutAssigned: AssignmentMap<Any?, Any?>, private val scoutByOwner: AssignmentMap<Any?, Any?>,
    private val marketConfig: MutableState<Any?>, private val prefs: SharedPreferences, private val scope: CoroutineScope,
    private val linkTarget: MutableState<Any?>, private val confirmBuy: MutableState<Any?>,
    private val shareListing: MutableState<Any?>, private val pendingId: MutableState<Any?>,
    private val isLoading: MutableState<Any?>, private val marketError: MutableState<Any?>,
    private val localCarts: MutableState<Any?>, private val listingsExpanded: MutableState<Any?>,
    private val marketNews: MutableState<Any?>, private val dividendsClaimable: MutableState<Any?>,
    private val newsExpanded: MutableState<Any?>,
) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        // The unchecked cast assumes marketListings holds a List of ExchangeListing; rows are
        // keyed by listing id, and Compose lazy lists require those keys to be unique.
        @Suppress("UNCHECKED_CAST") val listings = marketListings.value as List<ExchangeListing>
        (p1 as LazyListScope).items(listings, key = { it.id }) { listing ->
            val composer = currentComposer
            // Padding comes before clickable in the chain, so the 6 dp margins above and below
            // each row do not respond to taps.
            Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable {
                // A tap scouts in a new coroutine; only a successful scout sets confirmBuy to the
                // listing paired with its stats, so a failed one changes nothing on screen.
                scope.launch {
                    SupabaseAuthManager.scoutListing(listing.id).onSuccess { confirmBuy.value = LocalizedString(listing, it) }
                }
            }) {
                mono(listing.title.uppercase(), ExchangeScreen.COLOR_TEXT, 12, null, currentComposer)
                mono("CMDR " + listing.commanderName, ExchangeScreen.COLOR_MUTED, 9, null, currentComposer)
                ExchangeScreen.StatRow(translate("g.x_price_unit"), "◈" + listing.valuePerUnit,
                    ExchangeScreen.COLOR_WARNING, currentComposer, 384)
                ExchangeScreen.PriceDelta(listing.valueTrend, currentComposer, 0)
            }
        }
        return Unit
    }
}

/** The publish tab: the sealed cartridges on this device; a tap transmits one (FleetPublisher), one at a time. */
class TransmitAction(
    private val localCarts: MutableState<Any>, private val scope: CoroutineScope, private val context: Context,
    private val prefs: SharedPreferences, private val pendingId: MutableState<Any?>, private val selectedTab: MutableState<Any>,
    private val isLoading: MutableState<Any>, private val marketError: MutableState<Any>, private val isSignedIn: Boolean,
    private val seasonNum: Int, private val marketListings: MutableState<Any>, private val marketPage: MutableState<Any>,
    private val listingsExpanded: MutableState<Any>, private val scoutByOwner: AssignmentMap<Any?, Any?>,
    private val userId: String?, private val marketNews: MutableState<Any>, private val marketConfig: MutableState<Any>,
    private val dividendsClaimable: MutableState<Any>,
) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        // Same unchecked cast as the ladder, here to a List of LocalCart; rows have no key, so
        // they are tracked by position.
        @Suppress("UNCHECKED_CAST") val carts = localCarts.value as List<LocalCart>
        (p1 as LazyListScope).items(carts) { cart ->
            val fleet = cart.fleet
            Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable {
                // pendingId works as a one-at-a-time gate: while it holds a file name, further
                // taps on any cartridge do nothing; it is set before the launch, so a quick second
                // tap is refused too.
                if (pendingId.value == null) {
                    pendingId.value = cart.file.name
                    scope.launch {
                        // FleetPublisher receives pendingId along with the screen's holders; a
                        // null userId is passed as an empty string.
                        FleetPublisher(cart, context, selectedTab, scope, isLoading, marketError, isSignedIn, seasonNum,
                            localCarts, marketListings, marketPage, listingsExpanded, scoutByOwner, userId ?: "", prefs,
                            marketNews, marketConfig, dividendsClaimable, pendingId).run()
                    }
                }
            }) {
                mono("▲ " + fleet.playerName, ExchangeScreen.COLOR_NEUTRAL, 12, null, currentComposer)
                // Second line: the unit count and the season the fleet was forged in, for example
                // "4 UNITS · S2".
                mono("${fleet.units.size} UNITS · S${fleet.forgedSeason}", ExchangeScreen.COLOR_MUTED, 9, null, currentComposer)
            }
        }
        return Unit
    }
}

/** The offline exchange's sign-in button label. */
class SignInLabel : kotlin.jvm.functions.Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Passes colour 0L, which makes mono add its colour bit to the mask.
        mono(translate("g.sign_in"), 0L, 12, null, p2)
    }
}

/** The ticker's items, one text each in the strip's colour. */
class TickerItemsLambda(private val items: List<*>, private val color: Long) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        (p1 as LazyListScope).items(items) { item -> mono(item.toString() + "   ", color, 10, null, currentComposer) }
        return Unit
    }
}

/**
 * The share dialog (a listing, its QR code and link) or the battle link dialog (a listing opened
 * by its fleet id): the listing's title and commander, the code and link where there is one.
 */
class BattleLinkContent(
    private val listing: ExchangeListing,
    private val qr: Bitmap?,
    private val url: MutableState<Any?>?,
    private val context: Context,
    private val close: MutableState<Any?>,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * The battle link form: no QR code and no link text, and closing clears linkTarget; the scope
     * and pendingId it receives are not kept.
     */
    constructor(listing: ExchangeListing, context: Context, scope: CoroutineScope, linkTarget: MutableState<Any?>,
                pendingId: MutableState<Any?>) : this(listing, null, null, context, linkTarget)

    override fun invoke(p1: Composer, p2: Int) {
        runComposable(p1) {
            Column(Modifier.padding(16.dp)) {
                mono(listing.title.uppercase(), ExchangeScreen.COLOR_NEUTRAL, 13, null, currentComposer)
                mono("CMDR " + listing.commanderName, ExchangeScreen.COLOR_MUTED, 9, null, currentComposer)
                // Image and link text appear only when given, so the battle link form shows just
                // the title, commander and close text.
                if (qr != null) Image(qr.asImageBitmap(), null)
                if (url != null) mono(url.value.toString(), ExchangeScreen.COLOR_TEXT, 9, null, currentComposer)
                // Only the close text is clickable; a tap nulls the holder passed as close.
                mono(translate("g.x_tap_close"), ExchangeScreen.COLOR_MUTED, 9,
                    Modifier.clickable { close.value = null }, currentComposer)
            }
        }
    }
}

/** The scout report of a listing (its price, trend, cap, records and free seats); a tap closes it. */
class ScoutReportContent(
    private val dialogOpen: MutableState<Any?>,
    private val listing: ExchangeListing,
    private val stats: SupabaseAuthManager.ScoutStats,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        runComposable(p1) {
            val c = currentComposer
            Column(Modifier.padding(18.dp)) {
                mono("🔍 " + translate("g.x_scout_report"), ExchangeScreen.COLOR_NEUTRAL, 13, null, c)
                mono(listing.title.uppercase(), ExchangeScreen.COLOR_PROFIT, 12, null, c)
                mono("CMDR " + listing.commanderName, ExchangeScreen.COLOR_NEUTRAL, 9, null, c)
                ExchangeScreen.StatRow(translate("g.x_price_unit"), "◈" + stats.value, ExchangeScreen.COLOR_WARNING, c, 384)
                // Trend text and colour follow the sign: 5 gives "▲ +5" in profit colour, -3 gives
                // "▼ -3" in loss colour (the minus comes from the number), 0 gives "— 0" muted.
                val trend = if (stats.trend > 0L) "▲ +" + stats.trend else if (stats.trend < 0L) "▼ " + stats.trend else "— 0"
                ExchangeScreen.StatRow(translate("g.x_trend"), trend,
                    if (stats.trend > 0L) ExchangeScreen.COLOR_PROFIT else if (stats.trend < 0L) ExchangeScreen.COLOR_LOSS else ExchangeScreen.COLOR_MUTED, c, 0)
                ExchangeScreen.StatRow(translate("g.x_market_cap"), "◈" + stats.balance, ExchangeScreen.COLOR_ALERT, c, 384)
                // Wins are battles minus defeats, clamped at zero: 10 battles with 4 defeats show
                // 6W - L4, while 3 battles with 5 defeats show 0W - L5.
                val netWins = (stats.battles - stats.defeats).coerceAtLeast(0)
                ExchangeScreen.StatRow(translate("g.x_lifetime_wl"), "${netWins}W - L${stats.defeats}", ExchangeScreen.COLOR_PROFIT, c, 384)
                ExchangeScreen.StatRow(translate("g.x_this_epoch"), "${stats.epochWins}W - L${stats.epochLosses}", ExchangeScreen.COLOR_PROFIT, c, 384)
                // Free seats are shown against a fixed total of 3 for each side.
                ExchangeScreen.StatRow("📈 " + translate("g.x_invest_seats_free"), "${stats.longSeatsFree} / 3", ExchangeScreen.COLOR_PROFIT, c, 384)
                ExchangeScreen.StatRow("📉 " + translate("g.x_raid_seats_free"), "${stats.shortSeatsFree} / 3", ExchangeScreen.COLOR_LOSS, c, 384)
                mono(translate("g.x_tap_close"), ExchangeScreen.COLOR_MUTED, 9,
                    Modifier.clickable { dialogOpen.value = null }, c)
            }
        }
    }
}

/**
 * The exchange guide, over the screen: each entry's glyph, title and body; a tap anywhere closes it.
 * Without a background (mask bit 2 set) the panel takes the exchange's accent colour.
 */
object FeatureGrid {
    @JvmStatic
    fun show(items: List<*>, background: Long, accent: Long, onDismiss: ClickAction, composer: Composer, changed: Int, mask: Int) {
        runComposable(composer) {
            Dialog({ onDismiss.invoke() }) {
                // Mask bit 2 replaces the given background with COLOR_ACCENT; the dialog's own
                // dismiss and a tap on the panel both run onDismiss.
                Column(Modifier.fillMaxWidth().background(colorOf(if (mask and 2 != 0) ExchangeScreen.COLOR_ACCENT else background)).clickable { onDismiss.invoke() }.padding(8.dp)) {
                    // Every entry must be a FeatureItem; any other type fails the cast.
                    for (entry in items) {
                        val item = entry as FeatureItem
                        mono(item.glyph + " " + item.title, ExchangeScreen.COLOR_NEUTRAL, 11, null, currentComposer)
                        mono(item.body, ExchangeScreen.COLOR_MUTED, 9, null, currentComposer)
                    }
                }
            }
        }
    }
}

/** Restart of ExchangeScreen.ExchangeContent. */
class ExchangeContentUpdater(private val changed: Int, private val kind: Int, private val onClick: ClickAction, private val label: String) :
    kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * The restart lambdas below call their composable again with the captured arguments, setting
     * the lowest bit of changed; the p2 they receive is ignored, and kind is not passed on.
     */
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.ExchangeContent(label, onClick, p1, changed or 1)
}

/** Restart of ExchangeScreen.MarketStatusBar. */
class MarketStatusBarUpdater(
    private val config: SupabaseAuthManager.MarketConfig, private val news: List<*>, private val dividends: Long,
    private val synced: String?, private val onClaim: ClickAction, private val changed: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * synced may be null and is passed through as captured.
     */
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.MarketStatusBar(config, news, dividends, synced, onClaim, p1, changed or 1)
}

/** Restart of ExchangeScreen.PriceDelta. */
class PriceDeltaUpdater(private val pct: Long, private val changed: Int) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.PriceDelta(pct, p1, changed or 1)
}

/** Restart of ExchangeScreen.TabButton. */
class TabButtonUpdater(
    private val label: String, private val color: Long, private val active: Boolean, private val onClick: ClickAction,
    private val changed: Int, private val changed1: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * changed1 is passed through as captured, without the extra bit.
     */
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.TabButton(label, color, active, onClick, p1, changed or 1, changed1)
}

/** Restart of ExchangeScreen.StatRow. */
class StatRowUpdater(private val label: String, private val value: String, private val color: Long, private val changed: Int, private val kind: Int) :
    kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.StatRow(label, value, color, p1, changed or 1)
}

/** Restart of ExchangeScreen.TickerStrip. */
class TickerStripUpdater(private val items: List<*>, private val expanded: Boolean, private val modifier: Modifier, private val changed: Int, private val kind: Int) :
    kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * The expanded flag and modifier go back as captured, so a restart keeps the strip's state
     * from the call that made it.
     */
    override fun invoke(p1: Composer, p2: Int) = ExchangeScreen.TickerStrip(items, expanded, modifier, p1, changed or 1)
}
