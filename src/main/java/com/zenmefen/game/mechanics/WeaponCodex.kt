package com.zenmefen.game.mechanics

/**
 * Maps a unit's weapon-DNA gene to a concrete matrix weapon and a player-facing
 * name. The first character of the gene selects the slot:
 *
 *   A–B → PLASMA   — speed-boosted shells that reach further
 *   C–D → HEAVY    — hard-hitting slugs
 *   E–F → HOMING   — guided ordnance (tracks the target)
 *   1–2 → DOUBLE   — twin rapid-fire
 *   other → STANDARD — unmodified baseline
 */
object WeaponCodex {

    /**
     * Player-facing weapon names per unit class and weapon codon.
     */
    private val NAMES: Map<String, Map<WeaponSlot, String>> = mapOf(
        "infantry" to mapOf(
            WeaponSlot.PLASMA   to "PULSE CARBINE",
            WeaponSlot.HEAVY    to "KINETIC RIFLE",
            WeaponSlot.HOMING   to "SEEKER PISTOL",
            WeaponSlot.DOUBLE   to "DUAL SMG",
            WeaponSlot.STANDARD to "STANDARD ISSUE"
        ),
        "tank" to mapOf(
            WeaponSlot.PLASMA   to "PLASMA CANNON",
            WeaponSlot.HEAVY    to "HEAVY SLUGGER",
            WeaponSlot.HOMING   to "TOW MISSILE",
            WeaponSlot.DOUBLE   to "TWIN TURRET",
            WeaponSlot.STANDARD to "75MM CANNON"
        ),
        "goliath" to mapOf(
            WeaponSlot.PLASMA   to "OMEGA BEAM",
            WeaponSlot.HEAVY    to "MEGATON BATTERY",
            WeaponSlot.HOMING   to "SAM ARRAY",
            WeaponSlot.DOUBLE   to "QUAD CANNONS",
            WeaponSlot.STANDARD to "SIEGE MORTAR"
        ),
        "interceptor" to mapOf(
            WeaponSlot.PLASMA   to "ION STRAFER",
            WeaponSlot.HEAVY    to "HEAVY BOMB",
            WeaponSlot.HOMING   to "SIDEWINDER",
            WeaponSlot.DOUBLE   to "GATLING PODS",
            WeaponSlot.STANDARD to "AUTOCANNON"
        ),
        "missile" to mapOf(
            WeaponSlot.PLASMA   to "AEGIS SAM",
            WeaponSlot.HEAVY    to "SIEGE WARHEAD",
            WeaponSlot.HOMING   to "CRUISE BATTERY",
            WeaponSlot.DOUBLE   to "TWIN LAUNCH RAILS",
            WeaponSlot.STANDARD to "VERTICAL LAUNCH TUBE"
        ),
        "harvester" to mapOf(
            WeaponSlot.PLASMA   to "PLASMA LATHE",
            WeaponSlot.HEAVY    to "SLAG DRIVER",
            WeaponSlot.HOMING   to "FLAK SEEKER",
            WeaponSlot.DOUBLE   to "TWIN AA MOUNT",
            WeaponSlot.STANDARD to "DEFENCE AUTOCANNON"
        )
    )

    /**
     * Returns the player-facing display name for the weapon a [dna] string
     * implies for the given [unitType].
     *
     * Recognised unit-type strings: "infantry", "tank", "goliath",
     * "interceptor", "fighter" and "air" (aliases), "missile", "harvester".
     * Unknown unit types yield "STANDARD ARMAMENT".
     */
    fun displayName(dna: String, unitType: String): String {
        // Both the lookup key and the aliases are compared lowercased, so "Tank" or "AIR" match;
        // "fighter" and "air" share the interceptor names because NAMES has no entries of their
        // own for them.
        val normType = when (unitType.lowercase()) {
            "fighter"     -> "interceptor"
            "air"         -> "interceptor"
            else          -> unitType.lowercase()
        }
        // An unknown type yields "STANDARD ARMAMENT", but a known type with an unmatched gene
        // yields that type's STANDARD name. Each known type lists all five slots, so the inner
        // lookup finds a name. An empty gene, or a lowercase first character like 'a', falls to
        // STANDARD because slotOf is case-sensitive. For example, ("B7", "AIR") gives "ION
        // STRAFER" and ("", "tank") gives "75MM CANNON".
        return NAMES[normType]?.get(slotOf(dna)) ?: "STANDARD ARMAMENT"
    }

    /** The weapon slot a gene implies ([WeaponSlot.STANDARD] by default). */
    fun slotOf(dna: String): WeaponSlot =
        when (dna.getOrNull(0)) {
            'A', 'B' -> WeaponSlot.PLASMA
            'C', 'D' -> WeaponSlot.HEAVY
            'E', 'F' -> WeaponSlot.HOMING
            '1', '2' -> WeaponSlot.DOUBLE
            else     -> WeaponSlot.STANDARD
        }

    /** The concrete matrix weapon type string a gene implies ("standard" default). */
    fun weaponTypeOf(dna: String): String = slotOf(dna).weaponType
}
