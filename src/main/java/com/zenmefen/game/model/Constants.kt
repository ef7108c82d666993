/*
 * Holds a fixed catalogue of fourteen purchasable features as untyped string-keyed maps, published
 * through one id-keyed lookup. Every descriptor has type, desc, rarity and cost_base, but the
 * other keys vary by kind, so readers must check for a key's presence and cast its value.
 */
package com.zenmefen.game.model

// ============================================================
// UNIQUE FEATURES POOL — the 14 named features
// ============================================================
object Constants {
    /**
     * Values mix Strings and Ints, so a caller casts per key, e.g. this entry's cost_base read as
     * Int gives 150; status and mechanic entries also name a unit.
     */
    private val FEATURE_IRON_VEIL = mapOf("type" to "status", "unit" to "infantry", "desc" to "Infantry status hidden when engaged", "rarity" to "common", "cost_base" to 150)
    private val FEATURE_ECHO_SIGNAL = mapOf("type" to "status", "unit" to "tank", "desc" to "Enemy scans return false readings", "rarity" to "rare", "cost_base" to 320)
    private val FEATURE_GOLD_TOOTH = mapOf("type" to "status", "unit" to "air", "desc" to "Currency bonus on kill", "rarity" to "common", "cost_base" to 180)
    private val FEATURE_DEAD_WEIGHT = mapOf("type" to "status", "unit" to "missile", "desc" to "Strike appears from different hex", "rarity" to "rare", "cost_base" to 400)
    private val FEATURE_SWARM = mapOf("type" to "mechanic", "unit" to "infantry", "desc" to "Murmuration movement, spread hit prob", "rarity" to "rare", "cost_base" to 350)
    private val FEATURE_GHOST_STEP = mapOf("type" to "mechanic", "unit" to "infantry", "desc" to "20% opacity in fog, nearly invisible", "rarity" to "common", "cost_base" to 200)
    private val FEATURE_AFTERBURNER = mapOf("type" to "mechanic", "unit" to "air", "desc" to "+2 speed, visible particle trail", "rarity" to "common", "cost_base" to 220)
    private val FEATURE_TREMOR = mapOf("type" to "mechanic", "unit" to "tank", "desc" to "Ground shake, nearby infantry acc -1", "rarity" to "rare", "cost_base" to 380)
    private val FEATURE_THREAD = mapOf("type" to "mechanic", "unit" to "missile", "desc" to "Visible wire path after launch (psych)", "rarity" to "legendary", "cost_base" to 600)
    private val FEATURE_GHOST_ARMOR = mapOf("type" to "mechanic", "unit" to "tank", "desc" to "Tank flickers in/out on movement", "rarity" to "legendary", "cost_base" to 800)
    private val FEATURE_LIGHTNING_INF = mapOf("type" to "mechanic", "unit" to "infantry", "desc" to "All 5 units gain +3 speed permanently", "rarity" to "legendary", "cost_base" to 900)
    /**
     * Global entries carry no unit key, so reading unit yields null; only this entry and
     * supply_drop add an Int duration.
     */
    private val FEATURE_ECON_BOOM = mapOf("type" to "global", "desc" to "+50% Currency income for 3m", "rarity" to "rare", "cost_base" to 450, "duration" to 180)
    private val FEATURE_SUPPLY_DROP = mapOf("type" to "global", "desc" to "Next unit deployment is FREE", "rarity" to "common", "cost_base" to 250, "duration" to 600)
    /**
     * No duration key here, so the 10s appears only in the desc text.
     */
    private val FEATURE_RADAR_SURGE = mapOf("type" to "global", "desc" to "Reveals all enemy positions for 10s", "rarity" to "legendary", "cost_base" to 700)
    /**
     * Declared after the descriptors because object properties initialize top to bottom; placed
     * earlier, it would capture nulls. mapOf keeps insertion order, so iteration follows this
     * listing.
     */
    val UNIQUE_FEATURES = mapOf(
        "iron_veil" to FEATURE_IRON_VEIL,
        "echo_signal" to FEATURE_ECHO_SIGNAL,
        "gold_tooth" to FEATURE_GOLD_TOOTH,
        "dead_weight" to FEATURE_DEAD_WEIGHT,
        "swarm" to FEATURE_SWARM,
        "ghost_step" to FEATURE_GHOST_STEP,
        "afterburner" to FEATURE_AFTERBURNER,
        "tremor" to FEATURE_TREMOR,
        "thread" to FEATURE_THREAD,
        "ghost_armor" to FEATURE_GHOST_ARMOR,
        "lightning_inf" to FEATURE_LIGHTNING_INF,
        "econ_boom" to FEATURE_ECON_BOOM,
        "supply_drop" to FEATURE_SUPPLY_DROP,
        "radar_surge" to FEATURE_RADAR_SURGE,
    )
}
