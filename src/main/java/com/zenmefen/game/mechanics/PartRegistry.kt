/*
 * Holds a fixed catalogue of part blueprints in one read-only map, keyed by string id, with a
 * lookup that returns null for an unknown id. Each entry repeats its key in the blueprint's own id
 * field, and nothing checks that the two stay equal, so both must be edited together. Entries come
 * in five categories: structural, aura, locomotion, weapon and smog. Only weapon-category entries
 * pass fireMode, damage, cooldownSeconds and isRanged; every other entry omits them and takes
 * whatever PartBlueprint supplies for those parameters.
 */
package com.zenmefen.game.mechanics

/**
 * Registry of all part blueprints, keyed by their id.
 */
object PartRegistry {
    /**
     * Kotlin's mapOf keeps insertion order, so iterating this map yields parts in the order
     * written here; if a key were repeated, the later pair would silently replace the earlier one.
     * The section header comments do not set a part's category, and two entries sit under a header
     * that differs from their category field: item_stabilizer_fins under Materials is LOCOMOTION,
     * and smog_acid under Smog is WEAPON. Code that filters by category sees the category field,
     * not the header. Cost and massDelta each take negative, zero and positive values. For
     * example, loc_thrusters has cost -50 and massDelta 120, while arm_uranium has cost 1_200 and
     * massDelta -40. Each color is written as a hex literal too large for Int, which makes it a
     * Long; toInt() keeps its low 32 bits, so the leading FF byte becomes the sign bit. Colors
     * need not be unique: aura_fog_jammer and wpn_emp share 0xFF7000FF.
     */
    val ALL_PARTS = mapOf(
        // ── Materials ─────────────────────────────────────────────────────────────
        "arm_titanium" to PartBlueprint(
            id = "arm_titanium",
            category = PartCategory.STRUCTURAL,
            displayName = "Titanium Plating",
            cost = 500,
            massDelta = -10,
            color = 0xFF888888.toInt()
        ),
        "arm_carbon" to PartBlueprint(
            id = "arm_carbon",
            category = PartCategory.STRUCTURAL,
            displayName = "Carbon-Weave",
            cost = 150,
            massDelta = 25,
            color = 0xFF222222.toInt()
        ),
        "arm_nano_mesh" to PartBlueprint(
            id = "arm_nano_mesh",
            category = PartCategory.STRUCTURAL,
            displayName = "Nano-Ceramic Mesh",
            cost = 300,
            massDelta = 10,
            color = 0xFFB0C4DE.toInt()
        ),
        "arm_uranium" to PartBlueprint(
            id = "arm_uranium",
            category = PartCategory.STRUCTURAL,
            displayName = "Depleted Uranium Shell",
            cost = 1_200,
            massDelta = -40,
            color = 0xFF4B5320.toInt()
        ),
        "aura_shield_gen" to PartBlueprint(
            id = "aura_shield_gen",
            category = PartCategory.AURA,
            displayName = "Kinetic Ablative Plating",
            cost = 200,
            massDelta = 0,
            color = 0xFF00BFFF.toInt()
        ),
        "aura_repair" to PartBlueprint(
            id = "aura_repair",
            category = PartCategory.AURA,
            displayName = "Nanite Weave Plating",
            cost = 100,
            massDelta = 0,
            color = 0xFF32CD32.toInt()
        ),
        "aura_radar_beacon" to PartBlueprint(
            id = "aura_radar_beacon",
            category = PartCategory.AURA,
            displayName = "Radar Beacon Array",
            cost = 50,
            massDelta = 0,
            color = 0xFF33CCFF.toInt()
        ),
        "item_stabilizer_fins" to PartBlueprint(
            id = "item_stabilizer_fins",
            category = PartCategory.LOCOMOTION,
            displayName = "Stabilizer Fins",
            cost = 0,
            massDelta = 10,
            color = 0xFF66FFCC.toInt()
        ),
        "aura_fog_jammer" to PartBlueprint(
            id = "aura_fog_jammer",
            category = PartCategory.AURA,
            displayName = "Fog Veil Projector",
            cost = 50,
            massDelta = 0,
            color = 0xFF7000FF.toInt()
        ),

        // ── Locomotion ────────────────────────────────────────────────────────────
        "loc_hover" to PartBlueprint(
            id = "loc_hover",
            category = PartCategory.LOCOMOTION,
            displayName = "Hover-Pods",
            cost = 0,
            massDelta = 80,
            color = 0xFF00FFFF.toInt()
        ),
        "loc_treads" to PartBlueprint(
            id = "loc_treads",
            category = PartCategory.LOCOMOTION,
            displayName = "Heavy Treads",
            cost = 400,
            massDelta = -20,
            color = 0xFF696969.toInt()
        ),
        "loc_thrusters" to PartBlueprint(
            id = "loc_thrusters",
            category = PartCategory.LOCOMOTION,
            displayName = "Ion Thrusters",
            cost = -50,
            massDelta = 120,
            color = 0xFFFFD700.toInt()
        ),

        // ── Standard Weapons ──────────────────────────────────────────────────────
        "wpn_plasma" to PartBlueprint(
            id = "wpn_plasma",
            category = PartCategory.WEAPON,
            displayName = "Plasma Torch",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.RAPID_FIRE,
            damage = 50,
            cooldownSeconds = 0.5f,
            isRanged = false,
            color = 0xFFFF0055.toInt()
        ),
        "wpn_railgun" to PartBlueprint(
            id = "wpn_railgun",
            category = PartCategory.WEAPON,
            displayName = "Railgun Node",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.WAIT_AND_SNIPE,
            damage = 350,
            cooldownSeconds = 4.0f,
            isRanged = true,
            color = 0xFF0088FF.toInt()
        ),
        "wpn_laser" to PartBlueprint(
            id = "wpn_laser",
            category = PartCategory.WEAPON,
            displayName = "Pulse Laser",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.RAPID_FIRE,
            damage = 30,
            cooldownSeconds = 0.2f,
            isRanged = true,
            color = 0xFFADFF2F.toInt()
        ),
        "wpn_missile" to PartBlueprint(
            id = "wpn_missile",
            category = PartCategory.WEAPON,
            displayName = "VLS Missile Pod",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.WAIT_AND_SNIPE,
            damage = 600,
            cooldownSeconds = 8.0f,
            isRanged = false,
            color = 0xFFFF4500.toInt()
        ),
        "wpn_flak_cannon" to PartBlueprint(
            id = "wpn_flak_cannon",
            category = PartCategory.WEAPON,
            displayName = "Flak Cannon",
            cost = -80,
            massDelta = -12,
            fireMode = FireMode.RAPID_FIRE,
            damage = 120,
            cooldownSeconds = 1.6f,
            isRanged = true,
            color = 0xFFFFAA00.toInt()
        ),
        "wpn_arc_coil" to PartBlueprint(
            id = "wpn_arc_coil",
            category = PartCategory.WEAPON,
            displayName = "Arc Coil",
            cost = 0,
            massDelta = 5,
            fireMode = FireMode.RAPID_FIRE,
            damage = 45,
            cooldownSeconds = 0.35f,
            isRanged = true,
            color = 0xFF66E0FF.toInt()
        ),
        "wpn_siege_mortar" to PartBlueprint(
            id = "wpn_siege_mortar",
            category = PartCategory.WEAPON,
            displayName = "Siege Mortar",
            cost = -150,
            massDelta = -30,
            fireMode = FireMode.WAIT_AND_SNIPE,
            damage = 900,
            cooldownSeconds = 11.0f,
            isRanged = false,
            color = 0xFFCC5522.toInt()
        ),

        // ── Extra Parts ───────────────────────────────────────────────────────────
        "arm_reactive" to PartBlueprint(
            id = "arm_reactive",
            category = PartCategory.STRUCTURAL,
            displayName = "Reactive Armor Bricks",
            cost = 800,
            massDelta = -25,
            color = 0xFF8B5A2B.toInt()
        ),
        "loc_overdrive" to PartBlueprint(
            id = "loc_overdrive",
            category = PartCategory.LOCOMOTION,
            displayName = "Overdrive Core",
            cost = -120,
            massDelta = 150,
            color = 0xFFFFE066.toInt()
        ),
        "wpn_blade" to PartBlueprint(
            id = "wpn_blade",
            category = PartCategory.WEAPON,
            displayName = "Ion Cutter Blade",
            cost = 0,
            massDelta = 15,
            fireMode = FireMode.RAPID_FIRE,
            damage = 180,
            cooldownSeconds = 0.8f,
            isRanged = false,
            color = 0xFFEE22FF.toInt()
        ),
        "wpn_napalm" to PartBlueprint(
            id = "wpn_napalm",
            category = PartCategory.WEAPON,
            displayName = "Incendiary Flamer",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.RAPID_FIRE,
            damage = 35,
            cooldownSeconds = 0.4f,
            isRanged = false,
            color = 0xFFFF8800.toInt()
        ),
        "wpn_emp" to PartBlueprint(
            id = "wpn_emp",
            category = PartCategory.WEAPON,
            displayName = "Disruptor Coil",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.WAIT_AND_SNIPE,
            damage = 15,
            cooldownSeconds = 6.0f,
            isRanged = false,
            color = 0xFF7000FF.toInt()
        ),

        // ── Smog ──────────────────────────────────────────────────────────────────
        "smog_harvest" to PartBlueprint(
            id = "smog_harvest",
            category = PartCategory.SMOG,
            displayName = "Centrifugal Ballast",
            cost = 150,
            massDelta = 0,
            color = 0xFF22CC22.toInt()
        ),
        "smog_acid" to PartBlueprint(
            id = "smog_acid",
            category = PartCategory.WEAPON,
            displayName = "Corrosive Dispenser",
            cost = 0,
            massDelta = 0,
            fireMode = FireMode.RAPID_FIRE,
            damage = 40,
            cooldownSeconds = 1.2f,
            isRanged = false,
            color = 0xFF7CFC00.toInt()
        ),
        "smog_stealth" to PartBlueprint(
            id = "smog_stealth",
            category = PartCategory.SMOG,
            displayName = "Refractive Fairing",
            cost = 0,
            massDelta = 15,
            color = 0xFF708090.toInt()
        ),
    )

    /**
     * This is a single hash lookup on the exact, case-sensitive id string, and it returns null
     * when no key matches. For example, getPart("wpn_laser") yields the Pulse Laser blueprint with
     * damage 30 and cooldownSeconds 0.2f, while getPart("WPN_LASER") and getPart("") both return
     * null. Callers must handle that null themselves.
     */
    fun getPart(id: String): PartBlueprint? = ALL_PARTS[id]
}
