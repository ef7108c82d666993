/*
 * Wraps one Supabase client for sign-in, subscription state, cloud saves, the cartridge vault and
 * the exchange market, reached through table queries and named RPCs. Every call goes through
 * `client`, which is cached and rebuilt only when `serviceUrl` changes. Most operations run inside
 * runCatching and hand back a Result, so a network or decoding error comes back as a failed Result
 * instead of being thrown. The email sign-in paths write to the `supabase_billing_prefs`
 * SharedPreferences, and so does `refreshSubscription`. Calls that need an account go through
 * `requireUserId`, which fails with IllegalStateException when no one is signed in.
 */
package com.zenmefen.game.network

import android.content.Context
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.Google
import io.github.jan.supabase.gotrue.providers.builtin.Email
import io.github.jan.supabase.gotrue.providers.builtin.IDToken
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cache fields are object state, so every caller in the process shares one client and one
 * session.
 */
object SupabaseAuthManager {

    // ── Client ───────────────────────────────────────────────────────────────

    /** The service address; the setting `skirmish.cloud.url` points it at the service in use. */
    @JvmStatic
    var serviceUrl: String = System.getProperty("skirmish.cloud.url") ?: "http://127.0.0.1:54321"

    /**
     * The URL that `built` was created for, checked against `serviceUrl` on each access.
     */
    private var builtFor: String? = null
    /**
     * Null until the first access.
     */
    private var built: SupabaseClient? = null

    /** The client for [serviceUrl], built on first use and again after the setting changes. */
    @JvmStatic
    val client: SupabaseClient
        /**
         * Synchronized so that two threads racing on first use, or after a URL change, build one
         * client and never split the writes to `built` and `builtFor`.
         */
        @Synchronized get() {
            // Read once so that the cache check and the build both use the same URL, even if the
            // setting changes mid-call.
            val url = serviceUrl
            // The cached client is reused only for a matching URL; if `serviceUrl` is reassigned,
            // the next access builds a fresh client for the new value.
            built?.takeIf { builtFor == url }?.let { return it }
            val https = url.startsWith("https://")
            // The key comes from the `skirmish.cloud.key` property and falls back to the literal
            // text `anon`.
            return createSupabaseClient(url.substringAfter("://"), System.getProperty("skirmish.cloud.key") ?: "anon") {
                useHTTPS = https
                // Both plugins are needed, because the methods below use `client.auth` as well as
                // `from` and `rpc`.
                install(Auth)
                install(Postgrest)
            }.also { built = it; builtFor = url }
        }

    /**
     * Null when there is no session; it reads the auth plugin's current session and does not
     * suspend.
     */
    @JvmStatic
    fun currentUserId(): String? = client.auth.currentUserOrNull()?.id

    // ── Account ──────────────────────────────────────────────────────────────

    suspend fun signUpWithEmail(email: String, password: String, context: Context): Result<ProfileRecord> = runCatching {
        // If any step throws, the whole sign-up becomes a failed Result, and the steps after it
        // are skipped.
        client.auth.signUpWith(Email) {
            this.email = email
            this.password = password
        }
        // A service that confirms by mail returns no session; signing in then tells why.
        if (currentUserId() == null) client.auth.signInWith(Email) { this.email = email; this.password = password }
        // The email is stored only after the account calls succeed, since an earlier throw skips
        // this line.
        context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE).edit().putString("commander_email", email).apply()
        // The refreshed profile becomes the Result's value. If this fetch fails, sign-up reports
        // failure even though the account already exists.
        refreshSubscription(context)
    }

    suspend fun signInWithEmail(email: String, password: String, context: Context): Result<ProfileRecord> = runCatching {
        // This is the sign-up flow without account creation or the fallback sign-in.
        client.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
        context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE).edit().putString("commander_email", email).apply()
        refreshSubscription(context)
    }

    suspend fun signInWithGoogleIdToken(idToken: String): Result<Unit> = runCatching {
        // Unlike the email paths, this does not touch prefs or refresh the subscription;
        // `refreshAfterSignIn` does that separately.
        client.auth.signInWith(IDToken) {
            this.idToken = idToken
            provider = Google
        }
    }

    suspend fun refreshAfterSignIn(context: Context) {
        // Any failure is discarded, so the prefs keep whatever subscription flag they held before.
        runCatching { refreshSubscription(context) }
    }

    suspend fun signOut(context: Context) {
        // Not wrapped in runCatching, so an error propagates to the caller. Neither prefs entry is
        // cleared here.
        client.auth.signOut()
    }

    /** The signed-in commander's profile row; signed out, a profile without a subscription. */
    suspend fun fetchProfile(): Result<ProfileRecord> = runCatching {
        // When signed out, it queries nothing and returns a profile with an empty id and
        // subscriptionActive false.
        val userId = currentUserId() ?: return@runCatching ProfileRecord("")
        // If the signed-in user has no profile row, the result is a profile with that id and the
        // defaults, so the subscription reads as inactive.
        client.from("profiles").select { filter { eq("id", userId) } }
            .decodeSingleOrNull<ProfileRecord>() ?: ProfileRecord(userId)
    }

    /**
     * Throws on any fetch failure instead of returning false.
     */
    suspend fun fetchSubscriptionActive(): Boolean = fetchProfile().getOrThrow().subscriptionActive

    /** Copies the service's subscription state into the prefs that the account screen reads. */
    suspend fun refreshSubscription(context: Context): ProfileRecord {
        // getOrThrow rethrows a fetch failure, so the prefs are left unchanged when the service
        // can't be reached.
        val profile = fetchProfile().getOrThrow()
        context.getSharedPreferences("supabase_billing_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("active_subscription_3usd", profile.subscriptionActive).apply()
        return profile
    }

    // ── Cloud save ───────────────────────────────────────────────────────────

    private fun requireUserId(): String = currentUserId() ?: throw IllegalStateException("Not signed in")

    suspend fun uploadCloudSave(payload: String): Result<Unit> = runCatching {
        // Upserting on `user_id` replaces this commander's existing row instead of adding a second
        // one.
        client.from("cloud_saves").upsert(CloudSaveRecord(requireUserId(), payload), onConflict = "user_id")
        // Makes the lambda yield Unit instead of the upsert's result.
        Unit
    }

    /** The stored payload, or null when this commander has none. */
    suspend fun downloadCloudSave(): Result<String?> = runCatching {
        val userId = requireUserId()
        // decodeSingleOrNull gives null when there is no row, which becomes a successful Result
        // holding null.
        client.from("cloud_saves").select { filter { eq("user_id", userId) } }
            .decodeSingleOrNull<PayloadOnly>()?.payload
    }

    suspend fun deleteCloudSave(): Result<Unit> = runCatching {
        val userId = requireUserId()
        // Deletes only rows whose `user_id` matches the signed-in commander.
        client.from("cloud_saves").delete { filter { eq("user_id", userId) } }
        Unit
    }

    /** Opens the provider's sign-in page in the browser; the session returns by deep link. */
    suspend fun signInWithGoogleBrowser(): Result<Unit> = runCatching {
        client.auth.signInWith(Google)
    }

    // ── Cartridge vault ──────────────────────────────────────────────────────

    /** This commander's backed-up cartridge files. */
    suspend fun restoreVault(): Result<List<VaultRecord>> = runCatching {
        val userId = requireUserId()
        // An empty vault decodes as an empty list, not a failure.
        client.from("cartridge_vault").select { filter { eq("owner_id", userId) } }.decodeList<VaultRecord>()
    }

    // ── Exchange calls ───────────────────────────────────────────────────────

    /** One page of listings, newest first. */
    suspend fun fetchListings(page: Int, pageSize: Int): Result<List<ExchangeListing>> = runCatching {
        client.from("exchange_listings").select {
            order("created_at", Order.DESCENDING)
            // The bounds are inclusive: page 2 with pageSize 20 asks for rows 40 to 59, and page 0
            // asks for 0 to 19. Converting to Long before multiplying keeps large page numbers
            // from overflowing Int.
            range(page.toLong() * pageSize, page.toLong() * pageSize + pageSize - 1)
        }.decodeList<ExchangeListing>()
    }

    /** The market's news (sales, battles, price moves), newest first, at most [limit]. */
    suspend fun fetchRecentSales(limit: Long): Result<List<NewsItem>> = runCatching {
        client.from("market_news").select {
            order("ts", Order.DESCENDING)
            limit(limit)
        }.decodeList<NewsItem>()
    }

    /** The market hours and epoch, from the service's key/value config rows. */
    suspend fun fetchMarketConfig(): Result<MarketConfig> = runCatching {
        // Config rows become a key-to-value map; if a key repeats, the last row wins.
        val rows = client.from("market_config").select().decodeList<ConfigRow>().associate { it.key to it.value }
        // When a key is missing or unparsable, its default is used: open, hours 0 to 24, epoch 1.
        // Because toBooleanStrictOrNull accepts only exactly `true` or `false`, a value such as
        // `TRUE` falls back to the default.
        val defaults = MarketConfig()
        MarketConfig(
            isOpen = rows["is_open"]?.toBooleanStrictOrNull() ?: defaults.isOpen,
            openHour = rows["open_hour"]?.toIntOrNull() ?: defaults.openHour,
            closeHour = rows["close_hour"]?.toIntOrNull() ?: defaults.closeHour,
            epochIndex = rows["epoch_index"]?.toLongOrNull() ?: defaults.epochIndex,
        )
    }

    suspend fun fetchBalance(): Result<Long> = runCatching {
        val userId = requireUserId()
        // A commander without a balance row reads as 0.
        client.from("balances").select { filter { eq("user_id", userId) } }.decodeSingleOrNull<BalRow>()?.balance ?: 0L
    }

    /** The signed-in commander's ladder standing, or null without one. */
    suspend fun fetchListingState(): Result<ListingState?> = runCatching {
        val userId = requireUserId()
        // Null both when there is no ladder row and, separately, through a null `rank` inside a
        // found row.
        client.from("ladder").select { filter { eq("owner_id", userId) } }.decodeSingleOrNull<ListingState>()
    }

    /** Relists this season's expired listings; the service answers with a status text. */
    suspend fun renewExpiredListings(season: Int): Result<String> = runCatching {
        // The status text is decoded from the RPC reply.
        client.postgrest.rpc("renew_expired_listings", RpcSeason(season)).decodeAs<String>()
    }

    suspend fun updateListingSquad(cartridge: String, payload: String, unitCount: Int): Result<Unit> = runCatching {
        // The RPC reply is ignored; success only means the call did not throw.
        client.postgrest.rpc("sync_upgrade", RpcSyncUpgrade(cartridge, payload, unitCount))
        Unit
    }

    suspend fun cartridgeUpgrade(cartridge: String): Result<String> = runCatching {
        // The reply is decoded as a String status.
        client.postgrest.rpc("cartridge_upgrade", RpcCartridgeParam(cartridge)).decodeAs<String>()
    }

    /** A listing's market figures and free seats. */
    suspend fun scoutListing(cartridge: String): Result<ScoutStats> = runCatching {
        // Any stat missing from the reply decodes as 0 through the ScoutStats defaults.
        client.postgrest.rpc("scout_listing", RpcScout(cartridge)).decodeAs<ScoutStats>()
    }

    /** Collects the dividends owed to this commander; the amount claimed. */
    suspend fun claimDividends(): Result<Long> = runCatching {
        // Sent with no parameters, so the service works out the caller from the session.
        client.postgrest.rpc("claim_dividends").decodeAs<Long>()
    }

    /** Records one download of a cartridge (or product) with the service. */
    suspend fun recordDownload(cartridge: String): Result<Unit> = runCatching {
        // The reply is ignored.
        client.postgrest.rpc("record_download", RpcCartridgeParam(cartridge))
        Unit
    }

    /** Reports a match fought against a copy of an exchange cartridge. */
    suspend fun recordBattle(param: RpcBattleParam): Result<Unit> = runCatching {
        // The reply is ignored; the caller builds the whole parameter object.
        client.postgrest.rpc("record_battle", param)
        Unit
    }

    /** Lists a fleet cartridge on the exchange under this commander. */
    suspend fun publishCartridge(
        playerName: String,
        forgedSeason: Int,
        unitCount: Int,
        cartridgeBase64: String,
        filename: String,
        powerRating: Long,
    ): Result<Unit> = runCatching {
        // The player name fills both `commander_name` and `title`, and the power rating seeds both
        // `value_per_unit` and `prev_value`, so their defaults of 100 never apply here. `balance`
        // keeps its default of 0.
        client.from("exchange_listings").insert(
            ExchangePublish(requireUserId(), playerName, playerName, forgedSeason, unitCount,
                cartridgeBase64, filename, valuePerUnit = powerRating, prevValue = powerRating)
        )
        Unit
    }

    // ── Internal DTOs ─────────────────────────────────────────────────────────

    @Serializable
    private data class IdRow(val id: String = "")

    /**
     * Only `id` is required, and a missing `subscription_active` decodes as false. With an empty
     * id, this also serves as the signed-out placeholder.
     */
    @Serializable data class ProfileRecord(
        val id: String,
        val username: String? = null,
        @SerialName("subscription_active") val subscriptionActive: Boolean = false,
    )

    /**
     * Every field has a default, so a partial news row still decodes.
     */
    @Serializable data class NewsItem(
        val ts: String? = null,
        val kind: String = "",
        val headline: String = "",
    )

    /**
     * Decodes only the `payload` column of a cloud save row.
     */
    @Serializable data class PayloadOnly(val payload: String)

    /** One backed-up cartridge file. */
    @Serializable data class VaultRecord(
        @SerialName("owner_id") val ownerId: String,
        @SerialName("file_name") val fileName: String,
        val payload: String,
    )

    /**
     * Every figure defaults to 0.
     */
    @Serializable data class ScoutStats(
        val value: Long = 0L,
        val trend: Long = 0L,
        val balance: Long = 0L,
        val battles: Int = 0,
        val defeats: Int = 0,
        @SerialName("epoch_wins") val epochWins: Int = 0,
        @SerialName("epoch_losses") val epochLosses: Int = 0,
        @SerialName("long_seats_free") val longSeatsFree: Int = 0,
        @SerialName("short_seats_free") val shortSeatsFree: Int = 0,
    )

    /**
     * Only `rank` is read from a ladder row.
     */
    @Serializable data class ListingState(val rank: Int? = null)

    // ── Market config ─────────────────────────────────────────────────────────

    @Serializable
    data class MarketConfig(
        @SerialName("is_open")     val isOpen:     Boolean = true,
        @SerialName("open_hour")   val openHour:   Int     = 0,
        @SerialName("close_hour")  val closeHour:  Int     = 24,
        @SerialName("epoch_index") val epochIndex: Long    = 1L,
    )

    // ── Exchange ─────────────────────────────────────────────────────────────

    @Serializable
    data class ExchangePublish(
        @SerialName("owner_id")        val ownerId:        String,
        @SerialName("commander_name")  val commanderName:  String,
        val title: String,
        val season: Int,
        @SerialName("unit_count")      val unitCount:      Int,
        val payload: String,
        @SerialName("file_name")       val fileName:       String,
        @SerialName("value_per_unit")  val valuePerUnit:   Long = 100L,
        @SerialName("prev_value")      val prevValue:      Long = 100L,
        val balance: Long = 0L,
    )

    /** The listings filed under one listing's id, for the exchange's scouting of it. */
    suspend fun fetchListings(listingId: String): Result<List<ExchangeListing>> = runCatching {
        /**
         * This overload shares its name with the paged query and is picked by its single String
         * argument; the result is a list of whatever rows match the id filter.
         */
        client.from("exchange_listings").select { filter { eq("id", listingId) } }.decodeList<ExchangeListing>()
    }
}
