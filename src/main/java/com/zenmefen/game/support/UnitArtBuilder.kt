/*
 * Turns a unit type, a DNA string, rank, level and loadout into a flat list of BoneNode primitives
 * that refer to their parents by id. bakeUnitArt turns the DNA into an array of hex digits and
 * derives a scale from the level. It then sends the lowercased type to one of seven builder
 * functions or to an inline recipe. Afterwards it appends a callsign plate and a class skill
 * piece, then loadout items, then a per-bone dnaGene, and caches the result in bakeCache. Each
 * builder reads fixed digit positions to stretch sizes, pick shapes and choose between variant
 * parts, and every builder ends by calling addRankDecor.
 */
package com.zenmefen.game.support

import android.util.Log
import com.zenmefen.game.dna.ArchetypeBlueprintConfig
import com.zenmefen.game.dna.BoneBlueprintConfig
import com.zenmefen.game.dna.MasterUnitBlueprints
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Assembles layered primitive-mesh art for units and buildings from a DNA string and loadout.
 *
 * The DNA digits shift scale, offset, rotation and shape choice away from the blueprint base
 * parameters. Built bone lists are cached per (unitType, dna, rank, level, loadout) key.
 */
object UnitArtBuilder {

    /**
     * Keyed by the string built in bakeUnitArt. Nothing in this object removes entries, so it
     * holds one list for each distinct key ever baked, and 256 is only the starting capacity. The
     * key leaves out the blueprints argument, so a hit is returned whatever blueprints a later
     * call passes.
     */
    val bakeCache = ConcurrentHashMap<String, List<BoneNode>>(256)

    // Fallback blueprints when the archetype config has no entry for the bone.
    val legsDefault: BoneBlueprintConfig = BoneBlueprintConfig(
        listOf(0.22f, 0.9f, 0.22f),
        listOf(50f, 15f, 50f),
        listOf(0.35f, -0.6f, 0f)
    )

    /**
     * buildHumanoid uses this when the config has no "torso" part. Whichever torso config is used,
     * its baseScale[1] times scale is the reference height that torsoH is divided by to place the
     * head.
     */
    val torsoDefault: BoneBlueprintConfig = BoneBlueprintConfig(
        listOf(0.6f, 0.9f, 0.5f),
        listOf(15f, 20f, 30f),
        listOf(0f, 1.1f, 0f)
    )

    /**
     * buildHumanoid reads only baseOffset[1] and baseOffset[2] from the head config. Head sizes
     * come from digit 17 and fixed factors, so the scale list of this config has no effect there.
     */
    val headDefault: BoneBlueprintConfig = BoneBlueprintConfig(
        listOf(0.35f, 0.35f, 0.45f),
        listOf(40f, 40f, 30f),
        listOf(0f, 0.65f, 0.1f)
    )

    // ── Public API ──────────────────────────────────────────────────────────────

    fun bakeUnitArt(
        unitType: String,
        dna: String,
        blueprints: MasterUnitBlueprints?,
        rank: Int,
        level: Int,
        loadout: List<String>,
    ): List<BoneNode> {
        // Loadout order matters: ["a","b"] and ["b","a"] give different keys and separate cache
        // entries. The case of unitType is kept, so "Tank" and "tank" are cached apart even though
        // they build the same art.
        val key = "$unitType:$dna:$rank:$level:${loadout.joinToString(",")}"
        // A hit returns the stored list itself and skips hashing, building and the debug logging
        // below. Two threads that miss the same key at once both build, and the later put replaces
        // the earlier list.
        bakeCache[key]?.let { return it }

        // DNA that is not already 32 hex digits is hashed into that form.
        val cleanHex = if (Pattern.compile("^[0-9A-Fa-f]{32}$").matcher(dna).matches()) {
            // The DNA is already 32 hex characters in either case, so it is used unchanged. A
            // 33-character string, or one with any non-hex character, goes to the hash branch
            // instead.
            dna
        } else {
            // MD5 gives 16 bytes and each byte formats as two lowercase hex characters, so any
            // input becomes exactly 32 hex characters. Kotlin's toByteArray encodes with UTF-8 by
            // default.
            MessageDigest.getInstance("MD5").digest(dna.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
        // The builders index this array up to position 23, so it needs at least 24 entries. They
        // treat each entry as a digit from 0 to 15 in formulas of the form d / 15f * range + base.
        val hex   = HexDigitCache.parseHexDigits(cleanHex)
        // Each level adds 5% to every scaled size and offset. Level 0 gives 1.0 and level 4 gives
        // 1.2; a negative level shrinks the unit, and level -20 gives 0.
        val scale = 1f + (level * 0.05f)

        // Type matching ignores case. The goliath, interceptor, missile, cruise_missile and
        // building cases never pass blueprints to a builder. Any type not listed, including an
        // empty string, goes to the humanoid builder with the "humanoid" archetype config.
        val baseBones: Collection<BoneNode> = when (unitType.lowercase()) {
            "harvester"            -> buildHarvester(hex, blueprints?.blueprints?.get("harvester"), rank, scale)
            "tank"                 -> buildTank(hex, blueprints?.blueprints?.get("tank"), rank, scale)
            "goliath"              -> {
                val tankCfg = blueprints?.blueprints?.get("tank")
                buildGoliath(hex, rank, scale)
            }
            "fighter", "air"       -> buildAirframe(hex, blueprints?.blueprints?.get("air"), rank, scale)
            "interceptor"          -> {
                val airCfg = blueprints?.blueprints?.get("air")
                buildInterceptor(hex, rank, scale)
            }
            "missile"              -> buildMissileSilo(hex, rank, scale)
            "cruise_missile"       -> {
                // Four-fin missile with exhaust turbine
                val b = mutableListOf<BoneNode>()
                // This is the root bone of the recipe, and every other part names hull_middle as
                // its parent. No DNA digit changes this geometry; only scale does.
                b.add(BoneNode("hull_middle", PrimitiveShape.CYLINDER, 0.24f*scale, 1.5f*scale, 0.24f*scale, 0f, 0f, 0f, 0f, 90f))
                b.add(BoneNode("nose", PrimitiveShape.CONE, 0.24f*scale, 0.5f*scale, 0.24f*scale, 0f, 1f*scale, 0f, parentId = "hull_middle"))
                // Fins sit this far from the hull axis, one per quarter turn; at scale 1.1 the
                // distance is 0.3025.
                val finOff = 0.275f*scale
                // (angle, offsetX, offsetZ) per fin
                val finAngles = listOf(
                    Triple(0f, finOff, 0f), Triple(90f, 0f, -finOff),
                    Triple(180f, -finOff, 0f), Triple(270f, 0f, finOff)
                )
                // Destructuring each Triple gives the fin's angle and its X and Z offsets. The
                // index becomes the suffix, so the ids run from fin_0 to fin_3.
                finAngles.forEachIndexed { idx, (angle, finX, finZ) ->
                    b.add(BoneNode("fin_$idx", PrimitiveShape.BLADE, 0.55f*scale, 0.15f*scale, 0.3f*scale, finX, -0.6f*scale, finZ, angle, parentId = "hull_middle"))
                }
                // This call uses the full positional constructor because the part needs an
                // animation tag and a joint. The turbine spins with a SPIN range of 720.
                b.add(BoneNode("exhaust_turbine", PrimitiveShape.TURBINE, 0.2f*scale, 0.1f*scale, 0.2f*scale, 0f, -0.76f*scale, 0f, 0f, 0f, 0f, "hull_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 720f)))
                b
            }
            "city_node"            -> emptyList()
            "destructible_building",
            "bunker"               -> {
                val b = mutableListOf<BoneNode>()
                // The Y offset is half of the box's 1.5 height, and the two spikes mirror each
                // other at ±0.8 * scale on X.
                b.add(BoneNode("blockade_base", PrimitiveShape.BOX, 2.5f*scale, 1.5f*scale, 2.5f*scale, 0f, 0.75f*scale, 0f))
                b.add(BoneNode("blockade_spike1", PrimitiveShape.PYRAMID, 0.6f*scale, 1f*scale, 0.6f*scale, -0.8f*scale, 2f*scale, 0f, parentId="blockade_base"))
                b.add(BoneNode("blockade_spike2", PrimitiveShape.PYRAMID, 0.6f*scale, 1f*scale, 0.6f*scale, 0.8f*scale, 2f*scale, 0f, parentId="blockade_base"))
                b
            }
            "station"              -> {
                val b = mutableListOf<BoneNode>()
                // The base's Y offset is half its own 0.5 height. The core is parented to the
                // base, and the spinning ring is parented to the core, with a SPIN range of 45.
                b.add(BoneNode("station_base",  PrimitiveShape.CYLINDER,  3.5f*scale, 0.5f*scale, 3.5f*scale,  0f, 0.25f*scale, 0f))
                b.add(BoneNode("station_core",  PrimitiveShape.PRISM,     1.5f*scale, 2.5f*scale, 1.5f*scale,  0f, 1.75f*scale, 0f, parentId="station_base"))
                b.add(BoneNode("station_ring",  PrimitiveShape.TORUS,     2.5f*scale, 0.2f*scale, 2.5f*scale,  0f, 2.5f*scale,  0f, 0f, 0f, 0f, "station_core", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 45f)))
                b
            }
            else                   -> buildHumanoid(hex, blueprints?.blueprints?.get("humanoid"), rank, scale)
        }
        // The list is copied into a mutable ArrayList because baseBones may be the read-only
        // emptyList from city_node. The callsign and skill bones below are added to this copy.
        val bones = ArrayList(baseBones)

        // ── Callsign plate and class skill piece ──
        val classSlot = cleanHex[1].code % 4
        // classSlot is the character code of cleanHex[1] modulo 4, not the digit's value. '0' (48)
        // gives 0 and '7' (55) gives 3, while 'a' (97) and 'A' (65) both give 1, so letter case
        // never changes the slot. Each of the three named groups adds one plate and exactly one
        // skill bone, because % 4 yields only 0 to 3.
        when (unitType.lowercase()) {
            "harvester" -> {
                val plate = 0.2f * scale
                // The plate hangs off boiler_middle, which buildHarvester always creates.
                // buildHarvester adds no plate of its own, so this is the only one a harvester
                // gets.
                bones.add(BoneNode("callsign_plate", PrimitiveShape.HEX_PRISM, 1.6f*scale, plate, 0.4f*scale, 0f, 0.75f*scale, 0.9f*scale, 0f, 90f, parentId="boiler_middle"))
                when (classSlot) {
                    0 -> bones.add(BoneNode("skill_magnet",   PrimitiveShape.RING, 1f*scale, 0.2f*scale, 1f*scale, 0f, 1f*scale, 0f, parentId="boiler_middle"))
                    1 -> bones.add(BoneNode("skill_dome",     PrimitiveShape.HEMISPHERE, 1.4f*scale, 0.9f*scale, 1.4f*scale, 0f, 0.6f*scale, 0f, parentId="boiler_middle"))
                    2 -> bones.add(BoneNode("skill_emp",      PrimitiveShape.STAR, 0.8f*scale, 0.8f*scale, 0.8f*scale, 0f, 1.2f*scale, 0f, parentId="boiler_middle"))
                    3 -> bones.add(BoneNode("skill_phase",    PrimitiveShape.CRYSTAL, 0.5f*scale, 1.2f*scale, 0.5f*scale, 0f, 1f*scale, 0f, parentId="boiler_middle"))
                }
            }
            "fighter", "air", "interceptor" -> {
                // buildAirframe and buildInterceptor both create fuselage_middle, so this plate
                // and the skill bone have a parent for all three air types.
                bones.add(BoneNode("callsign_plate", PrimitiveShape.BOX, 2.2f*scale, 0.12f*scale, 0.6f*scale, 0f, 0.35f*scale, 0.2f*scale, parentId="fuselage_middle"))
                when (classSlot) {
                    0 -> bones.add(BoneNode("skill_sonic",  PrimitiveShape.CONE, 0.6f*scale, 1.8f*scale, 0.6f*scale, 0f, 0f, 1.4f*scale, 0f, 90f, parentId="fuselage_middle"))
                    1 -> bones.add(BoneNode("skill_flare",  PrimitiveShape.CYLINDER, 0.3f*scale, 0.5f*scale, 0.3f*scale, 0f, -0.2f*scale, -1.2f*scale, 0f, 90f, parentId="fuselage_middle"))
                    2 -> bones.add(BoneNode("skill_kamikaze",PrimitiveShape.BLADE, 0.1f*scale, 1.4f*scale, 0.5f*scale, 0f, 0f, 1.6f*scale, parentId="fuselage_middle"))
                    3 -> bones.add(BoneNode("skill_carpet", PrimitiveShape.BOX, 1.2f*scale, 0.25f*scale, 0.8f*scale, 0f, -0.5f*scale, 0f, parentId="fuselage_middle"))
                }
            }
            "tank", "goliath" -> {
                // turret_upper and hull_middle exist in both buildTank and buildGoliath, so the
                // plate and skill parents are valid for either type.
                bones.add(BoneNode("callsign_plate", PrimitiveShape.HEX_PRISM, 1.8f*scale, 0.22f*scale, 0.45f*scale, 0f, 0.55f*scale, 0.85f*scale, 0f, 90f, parentId="turret_upper"))
                when (classSlot) {
                    0 -> bones.add(BoneNode("skill_siege",     PrimitiveShape.HEX_PRISM, 1.2f*scale, 0.2f*scale, 1.2f*scale, 0f, -0.2f*scale, 0f, parentId="hull_middle"))
                    1 -> bones.add(BoneNode("skill_reactive",   PrimitiveShape.BOX, 0.9f*scale, 0.4f*scale, 1.5f*scale, 0f, 0.5f*scale, 0f, parentId="hull_middle"))
                    2 -> bones.add(BoneNode("skill_bulldozer",  PrimitiveShape.WEDGE, 1.5f*scale, 0.5f*scale, 0.6f*scale, 0f, -0.3f*scale, 1.2f*scale, parentId="hull_middle"))
                    3 -> bones.add(BoneNode("skill_thermite",  PrimitiveShape.CYLINDER, 0.2f*scale, 0.8f*scale, 0.2f*scale, 0f, 0.7f*scale, -0.9f*scale, 0f, 90f, parentId="turret_upper"))
                }
            }
            else -> {
                // This branch covers humanoids, the missile silo, the cruise missile, buildings
                // and city_node. buildHumanoid already adds a callsign_plate, so this check keeps
                // that id unique. The other types get a box on their first bone, and for
                // city_node's empty list the plate gets a null parent.
                if (bones.none { it.id == "callsign_plate" }) {
                    bones.add(BoneNode("callsign_plate", PrimitiveShape.BOX, 1.4f*scale, 0.28f*scale, 0.16f*scale, 0f, 0.42f*scale, 0.55f*scale, parentId=bones.firstOrNull()?.id))
                }
            }
        }

        // This runs after the callsign step, so the plate and skill bone are in the list that
        // addLoadoutItems searches for a parent. addLoadoutItems returns a new list and leaves
        // bones unchanged.
        val withItems = addLoadoutItems(bones, loadout, hex)

        // This label only feeds the log line below. A type outside the list logs as HUMANOID,
        // which matches the else branch of the builder dispatch.
        val builder = when (val typeKey = unitType.lowercase()) {
            "destructible_building", "station", "bunker", "city_node", "fighter", "harvester",
            "air", "tank", "goliath", "missile", "interceptor" -> typeKey
            else -> "HUMANOID"
        }
        Log.d("ArtBake", "▶ type='$unitType' builder=$builder scale=$scale rank=$rank lvl=$level bones=${withItems.size} dna=$dna")
        // On every cache miss, one line is logged per bone, with sizes and offsets to two decimals
        // and ROOT for a null parent.
        for (b in withItems) {
            Log.d("ArtBake", "   ${b.id} shape=${b.shape} S=[${"%.2f".format(b.scaleX)},${"%.2f".format(b.scaleY)},${"%.2f".format(b.scaleZ)}] O=[${"%.2f".format(b.offsetX)},${"%.2f".format(b.offsetY)},${"%.2f".format(b.offsetZ)}] parent=${b.parentId ?: "ROOT"}")
        }

        // Genes cycle through the digit array by bone position: bone 0 gets hex[0] and bone 33
        // gets hex[1]. If hex has fewer than 32 entries, positions past its end get 8 instead, and
        // copy keeps every other field.
        val result = withItems.mapIndexed { i, b ->
            // Cycle palette indices across DNA digits 0-31, falling back to 8.
            b.copy(dnaGene = if (i % 32 in hex.indices) hex[i % 32] else 8)
        }
        // The list is stored with dnaGene already set, so later hits return the same data without
        // running the copy again.
        bakeCache[key] = result
        return result
    }

    // ── Builders ────────────────────────────────────────────────────────────────

    fun buildHumanoid(
        hex:   IntArray,
        cfg:   ArchetypeBlueprintConfig?,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        // Bones are added parent first. torso_middle is the root, and every later part names an id
        // that is already in the list.
        val b = ArrayList<BoneNode>()
        // Each part falls back to its default when cfg is null or has no entry for that key.
        val tCfg = (cfg?.parts?.get("torso") ?: torsoDefault)
        val hCfg = (cfg?.parts?.get("head") ?: headDefault)
        val lCfg = (cfg?.parts?.get("legs") ?: legsDefault)

        // Each multiplier maps one digit linearly: digit 0 gives the base and digit 15 gives base
        // plus range. widthMul spans 0.8 to 1.2; with hex[2] = 9 it is 9/15 * 0.4 + 0.8 = 1.04.
        val widthMul  = hex[2]  / 15f * 0.4f  + 0.8f
        val depthMul  = hex[3]  / 15f * 0.4f  + 0.8f
        val heightMul = hex[4]  / 15f * 0.4f  + 0.8f
        val headMul   = hex[17] / 15f * 0.3f  + 0.85f
        val legMul    = hex[13] / 15f * 0.4f  + 0.85f
        val armMul    = hex[18] / 15f * 0.35f + 0.85f
        // legBase is the blueprint's scaled leg length, and legLen stretches it by legMul, which
        // spans 0.85 to 1.25.
        val legBase = lCfg.baseScale[1] * scale
        val legLen  = legMul * legBase

        // Torso
        val torsoShape = pickShape(hex[6], arrayOf(PrimitiveShape.BOX, PrimitiveShape.CAPSULE, PrimitiveShape.ELLIPSOID))
        val torsoW = tCfg.baseScale[0] * widthMul * scale
        // The height never drops below 1.3 times the width. With torsoW 0.72 and a stretched
        // height of 0.72, torsoH becomes 1.3 * 0.72 = 0.936.
        val torsoH = max(tCfg.baseScale[1] * heightMul * scale, 1.3f * torsoW)
        val torsoD = tCfg.baseScale[2] * depthMul * scale
        // The Y offset adds legLen - legBase, so longer legs lift the torso by the extra length.
        // legBase 0.9 with legMul 1.25 gives legLen 1.125 and a rise of 0.225. The config offsets
        // themselves are added without scale.
        b.add(BoneNode("torso_middle", torsoShape,
            torsoW, torsoH, torsoD,
            tCfg.baseOffset[0], legLen - legBase + tCfg.baseOffset[1], tCfg.baseOffset[2],
            0f, 0f, 0f, null, AnimTag.NONE
        ))

        // Head: offset follows how far the torso height was stretched
        val headY = torsoH / (tCfg.baseScale[1] * scale) * hCfg.baseOffset[1]
        // headY multiplies the head's Y offset by the torso stretch. A reference height of 0.9 and
        // torsoH 0.936 give a ratio of 1.04, so a head offset of 0.65 becomes 0.676. headZ is used
        // as given, without scale.
        val headZ = hCfg.baseOffset[2]
        val headStyle = hex[22]
        // hex[22] picks the head: 0 to 4 gives a box with a visor, 5 to 9 a sphere with two horns,
        // and any other value a hex prism with a sensor. All three add head_base, which head_crest
        // later needs as its parent.
        if (headStyle in 0 until 5) {
            val headW = headMul * 0.35f * scale
            b.add(BoneNode("head_base", PrimitiveShape.BOX, headW, headW, 0.45f * headMul * scale, 0f, headY, headZ, parentId = "torso_middle"))
            b.add(BoneNode("head_visor", PrimitiveShape.LENS, scale * 0.26f, scale * 0.09f, scale * 0.1f, 0f, scale * 0.03f, 0.24f * headMul * scale, 0f, 0f, 0f, "head_base", null, true))
        } else if (headStyle in 5 until 10) {
            val headW = headMul * 0.38f * scale
            b.add(BoneNode("head_base", PrimitiveShape.SPHERE, headW, headW, headW, 0f, headY, headZ, parentId = "torso_middle"))
            val hornW = scale * 0.06f
            val hornH = scale * 0.34f
            val hornY = 0.24f * headMul * scale
            b.add(BoneNode("head_horn_l", PrimitiveShape.CONE, hornW, hornH, hornW, -0.16f * headMul * scale, hornY, 0f, 0f, 0f, 25f, "head_base", null, true))
            b.add(BoneNode("head_horn_r", PrimitiveShape.CONE, hornW, hornH, hornW, headMul * 0.16f * scale, hornY, 0f, 0f, 0f, -25f, "head_base", null, true))
        } else {
            val headW = headMul * 0.32f * scale
            b.add(BoneNode("head_base", PrimitiveShape.HEX_PRISM, headW, headW, headMul * 0.26f * scale, 0f, headY, headZ, 0f, 90f, parentId = "torso_middle"))
            val sensorW = scale * 0.08f
            b.add(BoneNode("head_sensor", PrimitiveShape.SPHERE, sensorW, sensorW, sensorW, 0f, headMul * 0.2f * scale, 0f, 0f, 0f, 0f, "head_base", null, true))
        }

        // Legs
        val legShape = pickShape(hex[12], arrayOf(PrimitiveShape.CYLINDER, PrimitiveShape.PYRAMID, PrimitiveShape.CONE))
        // Leg width and depth come straight from the config times scale, with no DNA multiplier.
        val legW = lCfg.baseScale[0] * scale
        val legD = lCfg.baseScale[2] * scale
        val halfW = torsoW * 0.5f
        val halfH = 0.5f * torsoH
        // Hip spacing is the larger of 60% of the torso half-width and a minimum based on the leg
        // width. halfW 0.36 gives 0.216, and legW 0.22 at scale 1 gives 0.09 + 0.11 = 0.2, so
        // 0.216 wins. hex[15] then adds up to 0.05 * scale.
        val hipBase = max(0.6f * halfW, scale * 0.09f + 0.5f * legW)
        val hipX = hex[15] / 15f * 0.05f * scale + hipBase
        // offsetY is minus half the leg length, so the legs hang below torso_middle. Left and
        // right differ only in the sign of hipX, and both swing from -25 to 25 degrees.
        b.add(BoneNode("legs_l", legShape, legW, legLen, legD, -hipX, -legLen / 2f, 0f, 0f, 0f, 0f, "torso_middle", AnimTag.LEG_SWING, false, ArticulatedJoint(RotationAxis.SWING, Pair(-25f, 25f))))
        b.add(BoneNode("legs_r", legShape, legW, legLen, legD, hipX, -legLen / 2f, 0f, 0f, 0f, 0f, "torso_middle", AnimTag.LEG_SWING, false, ArticulatedJoint(RotationAxis.SWING, Pair(-25f, 25f))))

        // Arms
        val armW = scale * 0.2f
        val armLen = armMul * 0.7f * scale
        // shoulderX places each arm half its own width beyond the torso half-width. shoulderY is
        // half the torso height minus half the arm length.
        val shoulderX = 0.5f * armW + halfW
        val halfArm = 0.5f * armLen
        val shoulderY = halfH - halfArm
        // handY lies 35% of the arm length below the arm's origin. The gun and blade weapon parts
        // both use it.
        val handY = -armLen * 0.35f
        // The arms use the LEG_SWING tag and the same -25 to 25 degree swing joint as the legs.
        b.add(BoneNode("arm_l", PrimitiveShape.CAPSULE, armW, armLen, armW, -shoulderX, shoulderY, 0f, 0f, 0f, 0f, "torso_middle", AnimTag.LEG_SWING, false, ArticulatedJoint(RotationAxis.SWING, Pair(-25f, 25f))))
        b.add(BoneNode("arm_r", PrimitiveShape.CAPSULE, armW, armLen, armW, shoulderX, shoulderY, 0f, 0f, 0f, 0f, "torso_middle", AnimTag.LEG_SWING, false, ArticulatedJoint(RotationAxis.SWING, Pair(-25f, 25f))))

        // Shoulder armour
        val pauldW = armW * 2.4f
        val pauldH = armLen * 0.4f
        val pauldD = torsoD * 0.95f
        val pauldY = armLen * 0.42f
        // Each pauldron is a child of its arm, so it follows the arm's swing. Its depth comes from
        // the torso depth, not from the arm.
        b.add(BoneNode("pauldron_l", PrimitiveShape.HEX_PRISM, pauldW, pauldH, pauldD, -armW * 0.3f, pauldY, 0f, 0f, 90f, 0f, "arm_l", null, true))
        b.add(BoneNode("pauldron_r", PrimitiveShape.HEX_PRISM, pauldW, pauldH, pauldD, armW * 0.3f, pauldY, 0f, 0f, 90f, 0f, "arm_r", null, true))
        val spikeW = pauldW * 0.28f
        val spikeH = pauldH * 1.7f
        // The spikes sit at halfArm on their arm and tilt outward by opposite angles, 34 and -34
        // degrees.
        b.add(BoneNode("pauld_spike_l", PrimitiveShape.CONE, spikeW, spikeH, spikeW, -pauldW * 0.32f, halfArm, 0f, 0f, 0f, 34f, "arm_l", null, true))
        b.add(BoneNode("pauld_spike_r", PrimitiveShape.CONE, spikeW, spikeH, spikeW, pauldW * 0.32f, halfArm, 0f, 0f, 0f, -34f, "arm_r", null, true))

        // Torso details
        val chestY = halfH * 0.34f
        // The plate and the core share chestY and sit forward on Z by fractions of torsoD. The
        // core sits further forward, at 0.58 against the plate's 0.42, so it stands in front of
        // the plate.
        b.add(BoneNode("chest_plate", PrimitiveShape.BOX, torsoW * 0.78f, torsoH * 0.44f, torsoD * 0.28f, 0f, chestY, torsoD * 0.42f, 0f, 0f, 0f, "torso_middle", null, true))
        val coreSize = torsoW * 0.2f
        b.add(BoneNode("chest_core", PrimitiveShape.SPHERE, coreSize, coreSize, torsoW * 0.14f, 0f, chestY, torsoD * 0.58f, 0f, 0f, 0f, "torso_middle", null, true))
        // Because this plate exists, bakeUnitArt's fallback callsign step finds it for humanoids
        // and adds no second one.
        b.add(BoneNode("callsign_plate", PrimitiveShape.HEX_PRISM, torsoW * 0.84f, torsoH * 0.14f, torsoD * 0.12f, 0f, halfH * 0.62f, torsoD * 0.48f, 0f, 90f, 0f, "torso_middle", null, true))
        b.add(BoneNode("waist_guard", PrimitiveShape.HEX_PRISM, torsoW * 0.52f, torsoH * 0.22f, torsoD * 0.62f, 0f, -halfH * 0.72f, 0f, 0f, 90f, 0f, "torso_middle", null, true))
        b.add(BoneNode("backpack", PrimitiveShape.BOX, torsoW * 0.62f, halfH, torsoD * 0.32f, 0f, halfH * 0.08f, -torsoD * 0.5f, 0f, 0f, 0f, "torso_middle", null, true))
        val thrusterW = scale * 0.1f
        val thrusterH = scale * 0.3f
        val thrusterY = -halfH * 0.25f
        val thrusterZ = -torsoD * 0.62f
        b.add(BoneNode("thruster_l", PrimitiveShape.TUBE, thrusterW, thrusterH, thrusterW, -torsoW * 0.22f, thrusterY, thrusterZ, 0f, 0f, 0f, "torso_middle", null, true))
        b.add(BoneNode("thruster_r", PrimitiveShape.TUBE, thrusterW, thrusterH, thrusterW, torsoW * 0.22f, thrusterY, thrusterZ, 0f, 0f, 0f, "torso_middle", null, true))
        val crestW = scale * 0.07f
        // The crest is parented to head_base, which every head branch creates, so the parent id
        // always exists.
        b.add(BoneNode("head_crest", PrimitiveShape.CONE, crestW, scale * 0.42f, crestW, 0f, headMul * 0.28f * scale, scale * -0.05f, 0f, -14f, 0f, "head_base", null, true))

        // Hand weapon
        val weaponStyle = hex[16]
        // hex[16] picks the weapon on arm_r: 0 to 5 gives a gun casing with a barrel, 6 to 11 a
        // hilt with a blade, and any other value a bracket with a wedge plate.
        if (weaponStyle in 0 until 6) {
            val casingW = scale * 0.15f
            val casingL = scale * 0.55f
            val wpnX = scale * 0.02f
            b.add(BoneNode("wpn_casing", PrimitiveShape.BOX, casingW, casingW, casingL, wpnX, handY, scale * 0.18f, parentId = "arm_r"))
            val barrelW = scale * 0.05f
            b.add(BoneNode("wpn_barrel", PrimitiveShape.TUBE, barrelW, scale * 0.38f, barrelW, wpnX, handY, casingL, 0f, 90f, 0f, "arm_r", null, true))
        } else if (weaponStyle in 6 until 12) {
            val hiltW = scale * 0.08f
            val wpnX = scale * 0.02f
            b.add(BoneNode("wpn_hilt", PrimitiveShape.CYLINDER, hiltW, armW, hiltW, wpnX, handY, thrusterW, 0f, 90f, parentId = "arm_r"))
            b.add(BoneNode("wpn_blade", PrimitiveShape.BLADE, scale * 0.03f, scale * 0.85f, scale * 0.16f, wpnX, handY, scale * 0.62f, 0f, 90f, parentId = "arm_r"))
        } else {
            // The bracket uses thrusterW for its width and height and armW for its depth.
            b.add(BoneNode("wpn_bracket", PrimitiveShape.BOX, thrusterW, thrusterW, armW, scale * 0.14f, -armLen * 0.29f, 0f, parentId = "arm_r"))
            b.add(BoneNode("wpn_plate", PrimitiveShape.WEDGE, scale * 0.08f, scale * 1.0f, scale * 0.55f, scale * 0.26f, -armLen * 0.21f, 0f, parentId = "arm_r"))
        }

        // At rank 1 or above, shoulder boxes are added just above the torso top, at halfH plus
        // 0.02 * scale, with the same X as the arms.
        if (rank >= 1) {
            val shoulderW = scale * 0.4f
            val rankY = 0.02f * scale + halfH
            b.add(BoneNode("rank_shoulder_l", PrimitiveShape.BOX, shoulderW, thrusterW, shoulderW, -shoulderX, rankY, 0f, 0f, 0f, 0f, "torso_middle", null, true))
            b.add(BoneNode("rank_shoulder_r", PrimitiveShape.BOX, shoulderW, thrusterW, shoulderW, shoulderX, rankY, 0f, 0f, 0f, 0f, "torso_middle", null, true))
        }
        // Horns and a halo from addRankDecor go on torso_middle at 1.1 * scale; horns start at
        // rank 3 and the halo at rank 4.
        addRankDecor(b, rank, scale, "torso_middle", 1.1f * scale)
        return b
    }

    /**
     * Builds a tracked vehicle rooted at hull_middle with a yawing turret_upper child. hex[1]
     * first picks a weight tier, and its multipliers feed every later size. The tier and digits 7,
     * 21 and 22 then decide which add-on pieces appear.
     */
    fun buildTank(
        hex:   IntArray,
        cfg:   ArchetypeBlueprintConfig?,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()
        // When cfg has no hull or turret part, a fallback blueprint is built fresh on each call.
        val hull = (cfg?.parts?.get("hull") ?: BoneBlueprintConfig(
            listOf(1.1f, 0.45f, 1.6f),
            listOf(10f, 20f, 10f),
            listOf(0f, 0.45f, 0f)
        ))
        val turret = (cfg?.parts?.get("turret") ?: BoneBlueprintConfig(
            listOf(0.8f, 0.32f, 0.8f),
            listOf(15f, 20f, 15f),
            listOf(0f, 0.38f, -0.1f)
        ))

        // Weight class from digit 1: 0 light, 1 medium, 2 heavy
        val tier = when {
            // hex[1] from 0 to 4 is light, 5 to 9 is medium, and 10 or more is heavy.
            hex[1] < 5  -> 0
            hex[1] < 10 -> 1
            else        -> 2
        }
        // Heavier tiers grow the hull, turret, tracks and gun, but barrelMul runs the other way. A
        // light tank's barrel is 1.15 times the medium length, and a heavy tank's is 0.9 times.
        val hullMul   = when (tier) { 0 -> 0.82f; 1 -> 1.0f; else -> 1.18f }
        val turretMul = when (tier) { 0 -> 0.8f;  1 -> 1.0f; else -> 1.15f }
        val trackMul  = when (tier) { 0 -> 0.85f; 1 -> 1.0f; else -> 1.15f }
        val gunMul    = when (tier) { 0 -> 0.75f; 1 -> 1.0f; else -> 1.35f }
        val barrelMul = when (tier) { 0 -> 1.15f; 1 -> 1.0f; else -> 0.9f }
        // Each size is a 0.8 to 1.2 stretch from one digit, times the tier factor. hex[2] = 15 on
        // a heavy tank gives 1.2 * 1.18 = 1.416.
        val hullW      = (hex[2]  / 15f * 0.4f  + 0.8f)  * hullMul
        val hullL      = (hex[3]  / 15f * 0.4f  + 0.8f)  * hullMul
        val hullH      = (hex[4]  / 15f * 0.4f  + 0.8f)  * hullMul
        // Before the tier factor, turretSize spans 0.75 to 1.1 and barrelLen spans 0.85 to 1.35.
        // trackLMul gets no tier factor.
        val turretSize = (hex[17] / 15f * 0.35f + 0.75f) * turretMul
        val barrelLen  = (hex[18] / 15f * 0.5f  + 0.85f) * barrelMul
        val trackWMul  = (hex[12] / 15f * 0.4f  + 0.85f) * trackMul
        val trackHMul  = (hex[13] / 15f * 0.35f + 0.85f) * trackMul
        val trackLMul  = hex[14] / 15f * 0.3f + 0.85f

        // pickShape wraps the digit over the three shapes, so hex[6] = 4 gives index 1, which is
        // BOX.
        val hullShape = pickShape(hex[6], arrayOf(PrimitiveShape.WEDGE, PrimitiveShape.BOX, PrimitiveShape.FRUSTUM))
        val hullSX = hull.baseScale[0] * hullW * scale
        val hullSY = hull.baseScale[1] * hullH * scale
        val hullSZ = hull.baseScale[2] * hullL * scale
        // The hull's X and Z offsets are used without scale; only Y is multiplied by scale.
        b.add(BoneNode("hull_middle", hullShape, hullSX, hullSY, hullSZ, hull.baseOffset[0], hull.baseOffset[1] * scale, hull.baseOffset[2]))

        val turretShape = pickShape(hex[16], arrayOf(PrimitiveShape.CYLINDER, PrimitiveShape.TORUS, PrimitiveShape.GEAR))
        // The turret's offsets follow the hull's height and length multipliers, not scale, and its
        // yaw joint covers a full turn.
        b.add(BoneNode("turret_upper", turretShape,
            turret.baseScale[0] * turretSize * scale, turret.baseScale[1] * turretSize * scale, turret.baseScale[2] * turretSize * scale,
            turret.baseOffset[0], turret.baseOffset[1] * hullH, turret.baseOffset[2] * hullL,
            0f, 0f, 0f, "hull_middle", AnimTag.TURRET_TRACK, false, ArticulatedJoint(RotationAxis.YAW, Pair(-180f, 180f))
        ))

        val cupolaShape = pickShape(hex[20], arrayOf(PrimitiveShape.HEMISPHERE, PrimitiveShape.BOX, PrimitiveShape.CYLINDER))
        val cupolaW = turretSize * 0.3f * scale
        val cupolaH = turretSize * 0.18f * scale
        // The cupola is a child of turret_upper, and every size is proportional to turretSize.
        b.add(BoneNode("turret_cupola", cupolaShape, cupolaW, cupolaH, cupolaW, cupolaH, turretSize * 0.22f * scale, turretSize * -0.12f * scale, 0f, 0f, 0f, "turret_upper", null, true))

        // Add-on armour depends on weight class
        val armorTilt = hex[8] * 2.5f + 8f
        // armorTilt spans 8 to 45.5 degrees for digits 0 to 15. Tier 2 always gets both glacis and
        // bricks. Tier 1 gets exactly one: glacis when hex[7] is below 8, bricks otherwise. Tier 0
        // gets neither.
        val hasGlacis = tier == 2 || (tier == 1 && hex[7] < 8)
        val hasBricks = tier == 2 || (tier == 1 && hex[7] >= 8)
        if (hasGlacis) {
            b.add(BoneNode("armor_glacis", PrimitiveShape.WEDGE, hullW * 1.0f * scale, scale * 0.3f, scale * 0.18f, 0f, 0.05f, hullL * 0.8f * scale, 0f, armorTilt + 180f, 0f, "hull_middle", null, true))
        }
        if (hasBricks) {
            for (side in listOf(-1f, 1f)) {
                // The bricks move up from 0.1 to 0.28 when a glacis is present, which happens only
                // on tier 2.
                val brickY = if (hasGlacis) 0.28f else 0.1f
                b.add(BoneNode("armor_brick_".plus(if (side < 0f) "l" else "r"), PrimitiveShape.BOX, scale * 0.34f, scale * 0.22f, scale * 0.2f, side * 0.34f * hullW * scale, brickY, 0.78f * hullL * scale, 0f, armorTilt, 0f, "hull_middle", null, true))
            }
        }
        // Side skirts are always added on heavy tanks, on medium tanks when hex[21] is below 8,
        // and never on light tanks.
        if (tier == 2 || (tier == 1 && hex[21] < 8)) {
            for (side in listOf(-1f, 1f)) {
                val skirtX = (trackWMul * 0.13f + hull.baseScale[0] * 0.5f * hullW) * side * scale
                b.add(BoneNode("armor_skirt_".plus(if (side < 0f) "l" else "r"), PrimitiveShape.BOX, scale * 0.16f, scale * 0.28f, hullL * 1.35f * scale, skirtX, scale * -0.08f, 0f, 0f, 0f, 0f, "hull_middle", null, true))
            }
        }
        // Unlike the other add-ons, exhaust vents can appear on any tier: always on heavy tanks,
        // and on the others when hex[22] is below 8.
        if (tier == 2 || hex[22] < 8) {
            for (side in listOf(-1f, 1f)) {
                val ventW = scale * 0.24f
                b.add(BoneNode("vent_exhaust_".plus(if (side < 0f) "l" else "r"), PrimitiveShape.CYLINDER, ventW, scale * 0.45f, ventW, side * 0.35f * hullW * scale, hullH * 0.3f * scale, -0.68f * hullL * scale, 0f, 0f, 0f, "hull_middle", null, true))
            }
        }

        // Main gun: single barrel or twin barrels with ammo drum
        val muzzleMul = (hex[5] / 15f * 0.5f + 0.8f) * gunMul
        // muzzleMul uses hex[5] and gunMul in both branches. hex[19] from 0 to 7 gives one TUBE
        // barrel with a muzzle and a coil. Any other value gives two CYLINDER barrels, their
        // muzzles and an ammo drum. Both branches create a bone named "barrel".
        if (hex[19] in 0 until 8) {
            val barrelL = barrelLen * 1.35f * scale
            val barrelW = gunMul * 0.08f * scale
            b.add(BoneNode("barrel", PrimitiveShape.TUBE, barrelW, barrelL, barrelW, 0f, 0f, turretSize * 0.72f, 0f, 90f, 0f, "turret_upper", AnimTag.BARREL_PITCH, false, ArticulatedJoint(RotationAxis.PITCH, Pair(-10f, 25f))))
            b.add(BoneNode("barrel_muzzle", PrimitiveShape.FRUSTUM, 0.15f * muzzleMul * scale, scale * 0.18f, muzzleMul * 0.2f * scale, 0f, barrelL * 0.5f, 0f, 0f, 0f, 0f, "barrel", null, true))
            b.add(BoneNode("barrel_coil", PrimitiveShape.HELICOIL, scale * 0.22f, barrelL * 0.35f, scale * 0.3f, 0f, -barrelL * 0.24f, 0f, 0f, 0f, 0f, "barrel", null, true))
        } else {
            // The twin barrels sit at ±barrelX, each with its own muzzle child, so barrel_muzzle_r
            // hangs from barrel_r rather than from barrel.
            val barrelX = 0.15f * turretSize * scale
            val barrelL = barrelLen * 1.1f * scale
            val barrelW = gunMul * 0.05f * scale
            val barrelZ = turretSize * 0.62f
            b.add(BoneNode("barrel", PrimitiveShape.CYLINDER, barrelW, barrelL, barrelW, -barrelX, 0f, barrelZ, 0f, 90f, 0f, "turret_upper", AnimTag.BARREL_PITCH, false, ArticulatedJoint(RotationAxis.PITCH, Pair(-10f, 25f))))
            b.add(BoneNode("barrel_r", PrimitiveShape.CYLINDER, barrelW, barrelL, barrelW, barrelX, 0f, barrelZ, 0f, 90f, 0f, "turret_upper", AnimTag.BARREL_PITCH, false, ArticulatedJoint(RotationAxis.PITCH, Pair(-10f, 25f))))
            val muzzleW = muzzleMul * 0.1f * scale
            val muzzleH = scale * 0.14f
            val muzzleD = muzzleMul * 0.13f * scale
            val muzzleY = barrelL * 0.5f
            b.add(BoneNode("barrel_muzzle_l", PrimitiveShape.FRUSTUM, muzzleW, muzzleH, muzzleD, 0f, muzzleY, 0f, 0f, 0f, 0f, "barrel", null, true))
            b.add(BoneNode("barrel_muzzle_r", PrimitiveShape.FRUSTUM, muzzleW, muzzleH, muzzleD, 0f, muzzleY, 0f, 0f, 0f, 0f, "barrel_r", null, true))
            b.add(BoneNode("wpn_ammodrum", PrimitiveShape.BOX, turretSize * 0.28f * scale, turretSize * 0.24f * scale, turretSize * 0.4f * scale, turretSize * -0.35f * scale, 0f, turretSize * -0.15f * scale, 0f, 0f, 0f, "turret_upper", null, true))
        }

        // Tracks sit just outside the hull edge
        val trackSX = trackWMul * 0.28f * scale
        val trackSY = trackHMul * 0.35f * scale
        val trackSZ = trackLMul * 1.7f * hullL * scale
        // Track X adds half the track width to half the hull width, then subtracts 0.06 * scale so
        // the two overlap. hex[15] then adds up to 15/120 = 0.125 * scale.
        val trackBase = trackSX * 0.5f + hull.baseScale[0] * 0.5f * hullW * scale - 0.06f * scale
        val trackX = hex[15] / 120f * scale + trackBase
        val halfTrack = trackSY / 2f
        // offsetY subtracts the hull's own Y offset and adds half the track height. A hull offset
        // of 0.45 and trackSY 0.35 at scale 1 give -0.45 + 0.175 = -0.275.
        b.add(BoneNode("tracks_l", PrimitiveShape.BOX, trackSX, trackSY, trackSZ, -trackX, -hull.baseOffset[1] * scale + halfTrack, 0f, parentId = "hull_middle"))
        b.add(BoneNode("tracks_r", PrimitiveShape.BOX, trackSX, trackSY, trackSZ, trackX, -hull.baseOffset[1] * scale + halfTrack, 0f, parentId = "hull_middle"))

        // At rank 2 or above, an antenna is added on the turret; its offsets are not scaled.
        if (rank >= 2) {
            val antennaW = scale * 0.02f
            b.add(BoneNode("rank_antenna", PrimitiveShape.CYLINDER, antennaW, scale * 0.8f, antennaW, 0.3f, 0.3f, -0.3f, 0f, 0f, 0f, "turret_upper", null, true))
        }

        // The stow boxes recompute the hull's final size so they sit at ±half the hull width.
        val stowW = hull.baseScale[0] * hullW * scale
        val stowH = hull.baseScale[1] * hullH * scale
        val stowD = hull.baseScale[2] * hullL * scale
        for (side in listOf(-1f, 1f)) {
            b.add(BoneNode("stow_box_".plus(if (side < 0f) "l" else "r"), PrimitiveShape.BOX, stowW * 0.16f, stowH * 0.5f, stowD * 0.34f, side * stowW * 0.5f, stowH * 0.05f, -stowD * 0.22f, 0f, 0f, 0f, "hull_middle", null, true))
        }

        val mastW = scale * 0.03f
        val sensorX = scale * -0.2f
        val sensorZ = scale * -0.1f
        b.add(BoneNode("sensor_mast", PrimitiveShape.CYLINDER, mastW, scale * 0.4f, mastW, sensorX, scale * 0.28f, sensorZ, 0f, 0f, 0f, "turret_upper", null, true))
        val dishW = scale * 0.14f
        b.add(BoneNode("sensor_dish", PrimitiveShape.LENS, dishW, scale * 0.05f, dishW, sensorX, scale * 0.5f, sensorZ, 0f, 30f, 0f, "turret_upper", null, true))

        // Rank horns and the halo go on the turret at 0.35 * scale.
        addRankDecor(b, rank, scale, "turret_upper", scale * 0.35f)
        return b
    }

    /**
     * Builds a harvester rooted at boiler_middle; most parts attach to it directly, and the drill
     * and leg chain attach to their own parents. Digits choose the drill, the exhaust and the
     * locomotion variants.
     */
    fun buildHarvester(
        hex:   IntArray,
        cfg:   ArchetypeBlueprintConfig?,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()
        // Each fallback applies separately when cfg is null or has no "boiler" or "mouth" part.
        val boiler = (cfg?.parts?.get("boiler") ?: BoneBlueprintConfig(
            listOf(1.2f, 1.0f, 1.2f),
            listOf(10f, 15f, 10f),
            listOf(0f, 0.7f, -0.2f)
        ))
        val mouth = (cfg?.parts?.get("mouth") ?: BoneBlueprintConfig(
            listOf(0.75f, 1.1f, 0.75f),
            listOf(20f, 10f, 20f),
            listOf(0f, 0f, 0.8f)
        ))

        // Width, length and height each span 0.8 to 1.2 from digits 2 to 4. Many later parts reuse
        // them so the add-ons follow the body's size.
        val widthMul  = hex[2]  / 15f * 0.4f  + 0.8f
        val lengthMul = hex[3]  / 15f * 0.4f  + 0.8f
        val heightMul = hex[4]  / 15f * 0.4f  + 0.8f
        val mouthMul  = hex[17] / 15f * 0.35f + 0.85f

        // This is the root bone and carries the JITTER_HEAVY tag; hex[6] picks its shape from
        // cylinder, torus and box.
        b.add(BoneNode("boiler_middle",
            pickShape(hex[6], arrayOf(PrimitiveShape.CYLINDER, PrimitiveShape.TORUS, PrimitiveShape.BOX)),
            boiler.baseScale[0] * widthMul * scale, boiler.baseScale[1] * heightMul * scale, boiler.baseScale[2] * lengthMul * scale,
            boiler.baseOffset[0], boiler.baseOffset[1] * scale, boiler.baseOffset[2],
            0f, 0f, 0f, null, AnimTag.JITTER_HEAVY
        ))

        // The mouth's Z offset stretches with lengthMul but not with scale, and all three mouth
        // sizes share one multiplier.
        b.add(BoneNode("intake_mouth",
            pickShape(hex[16], arrayOf(PrimitiveShape.TUBE, PrimitiveShape.CONE, PrimitiveShape.FRUSTUM)),
            mouth.baseScale[0] * mouthMul * scale, mouth.baseScale[1] * mouthMul * scale, mouth.baseScale[2] * mouthMul * scale,
            mouth.baseOffset[0], mouth.baseOffset[1], mouth.baseOffset[2] * lengthMul,
            0f, 110f, parentId = "boiler_middle"
        ))

        // Both variants use the id helix_suction_drill. Digits 0 to 7 give a helix spinning
        // through 360, and the others give a gear spinning through 540.
        if (hex[19] < 8) {
            b.add(BoneNode("helix_suction_drill", PrimitiveShape.HELIX, 0.35f*scale, 0.9f*scale, 0.35f*scale, 0f, 0.1f, 0f, 0f, 0f, 0f, "intake_mouth", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 360f)))
        } else {
            b.add(BoneNode("helix_suction_drill", PrimitiveShape.GEAR, 0.45f*scale, 0.2f*scale, 0.45f*scale, 0f, 0.3f, 0f, 0f, 90f, 0f, "intake_mouth", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 540f)))
        }

        // When hex[7] is below 8, two stacks are mirrored on X; otherwise a single vent block is
        // added.
        if (hex[7] < 8) { // Classic smokestacks
            val stackW = 0.12f*scale
            val stackY = heightMul*0.75f*scale
            val stackZ = -0.45f*lengthMul*scale
            b.add(BoneNode("smokestack_l", PrimitiveShape.TUBE, stackW, 0.7f*scale, stackW, -0.35f*widthMul*scale, stackY, stackZ, 0f, 0f, 0f, "boiler_middle", null, true))
            b.add(BoneNode("smokestack_r", PrimitiveShape.TUBE, stackW, 0.7f*scale, stackW,  widthMul*0.35f*scale, stackY, stackZ, 0f, 0f, 0f, "boiler_middle", null, true))
        } else { // Cooling vents
            b.add(BoneNode("cooling_vents", PrimitiveShape.ROUNDED_BOX, widthMul*0.8f*scale, 0.1f*scale, 0.55f*scale, 0f, 0.62f*heightMul*scale, lengthMul*-0.4f*scale, 0f, 0f, 0f, "boiler_middle", null, true))
        }

        // ── Crawler tracks or walker legs ───────────────────────────────────
        val trackW = 0.35f * scale
        val trackH = 0.45f * scale
        val trackL = 1.9f * lengthMul * scale
        // This is half the boiler's width after DNA and scale, and both the tracks and the legs
        // are placed from this edge.
        val bodyHalfX = boiler.baseScale[0] * 0.5f * widthMul * scale
        // Track sits at the body edge, pulled in slightly so it overlaps the boiler.
        val trackEdge = trackW * 0.5f + bodyHalfX
        val inset = scale * 0.05f
        // The offset is the edge minus a 0.05 * scale inset, plus up to 15/90, about 0.167, times
        // scale from hex[15].
        val trackOffX = hex[15] / 90f * scale + (trackEdge - inset)
        // hex[12] from 0 to 9 gives crawler tracks and 10 to 15 gives walker legs, so tracks come
        // up for ten of the sixteen digits.
        if (hex[12] < 10) {
            // This cancels the boiler's Y offset and adds half the track height, the same scheme
            // the tank tracks use.
            val trackY = -boiler.baseOffset[1] * scale + trackH / 2f
            b.add(BoneNode("crawler_track_l", PrimitiveShape.BOX, trackW, trackH, trackL, -trackOffX, trackY, 0f, parentId = "boiler_middle"))
            b.add(BoneNode("crawler_track_r", PrimitiveShape.BOX, trackW, trackH, trackL,  trackOffX, trackY, 0f, parentId = "boiler_middle"))
        } else {
            // Mech-walker angular legs
            val legY = -boiler.baseOffset[1] * scale + trackW
            // Each (sx, sz) pair is one of the four sign combinations of X and Z. i names the
            // chain leg_femur_i, leg_tibia_i, leg_foot_i, and each bone is added after its parent.
            listOf(Pair(-1f, 1f), Pair(1f, 1f), Pair(-1f, -1f), Pair(1f, -1f)).forEachIndexed { i, (sx, sz) ->
                val femurW = 0.09f*scale
                // The femur tilts outward by sx * -58 and carries the swing joint; the tibia and
                // foot have no joint and follow it.
                b.add(BoneNode("leg_femur_$i", PrimitiveShape.CYLINDER, femurW, 0.52f*scale, femurW, sx*trackOffX*0.85f, scale*0.16f + legY, sz*0.7f*scale, 0f, sz*14f, sx*-58f, "boiler_middle", AnimTag.LEG_SWING, false, ArticulatedJoint(RotationAxis.SWING, Pair(-18f, 18f))))
                val tibiaW = 0.07f*scale
                b.add(BoneNode("leg_tibia_$i", PrimitiveShape.CYLINDER, tibiaW, 0.72f*scale, tibiaW, 0.22f*sx*scale, -0.4f*scale, 0f, 0f, 0f, sx*76f, parentId = "leg_femur_$i"))
                b.add(BoneNode("leg_foot_$i", PrimitiveShape.SPHERE, 0.12f*scale, 0.08f*scale, 0.14f*scale, 0f, -0.36f*scale, 0f, 0f, 0f, 0f, "leg_tibia_$i", null, true))
            }
        }

        // At rank 4 or above, a scanner sphere is added; its offsets are not scaled.
        if (rank >= 4) {
            b.add(BoneNode("rank_scanner", PrimitiveShape.SPHERE, 0.3f*scale, 0.3f*scale, 0.3f*scale, 0f, 0.6f, 0.4f, 0f, 0f, 0f, "boiler_middle", null, true))
        }

        // Perched driver cockpit.
        val seatY = heightMul * 0.5f * scale
        val seatZ = -0.28f * lengthMul * scale
        val seatW = 0.34f * scale
        val thin = 0.1f * scale
        val seatBackD = 0.08f * scale
        val cageD = 0.05f * scale
        // All cockpit parts are children of boiler_middle and share the seatY and seatZ positions
        // and a few small sizes. As a result, they move together when heightMul or lengthMul
        // changes.
        b.add(BoneNode("seat_pan", PrimitiveShape.ROUNDED_BOX, seatW, thin, seatW, 0f, seatY + seatBackD, seatZ, 0f, 0f, 0f, "boiler_middle", null, true))
        val headH = 0.15f * scale
        b.add(BoneNode("seat_back", PrimitiveShape.BOX, seatW, seatW, seatBackD, 0f, 0.26f*scale + seatY, seatZ - headH, 0f, 0f, 0f, "boiler_middle", null, true))
        val cageY = 0.42f * scale
        b.add(BoneNode("seat_cage", PrimitiveShape.TORUS, seatW, seatW, cageD, 0f, seatY + cageY, seatZ - cageD, 0f, 90f, 0f, "boiler_middle", null, true))
        val riderH = 0.32f * scale
        val riderZ = 0.02f * scale + seatZ
        b.add(BoneNode("rider_torso", PrimitiveShape.CAPSULE, 0.2f*scale, riderH, 0.18f*scale, 0f, 0.28f*scale + seatY, riderZ, 0f, 0f, 0f, "boiler_middle", null, true))
        val riderHeadW = 0.14f * scale
        val riderHeadY = 0.5f * scale + seatY
        b.add(BoneNode("rider_head", PrimitiveShape.SPHERE, riderHeadW, headH, riderHeadW, 0f, riderHeadY, riderZ, 0f, 0f, 0f, "boiler_middle", null, true))
        val visorW = 0.13f * scale
        b.add(BoneNode("rider_visor", PrimitiveShape.LENS, visorW, cageD, 0.06f*scale, 0f, riderHeadY, seatZ + visorW, 0f, 0f, 0f, "boiler_middle", null, true))

        // Heavy angular armor.
        b.add(BoneNode("boiler_cowl", PrimitiveShape.WEDGE, widthMul*1.0f*scale, 0.45f*heightMul*scale, 0.4f*scale, 0f, heightMul*0.2f*scale, lengthMul*0.4f*scale, 0f, 0f, 0f, "boiler_middle", null, true))
        for (side in listOf(-1f, 1f)) {
            b.add(BoneNode("hazard_plate_${if (side < 0f) "l" else "r"}", PrimitiveShape.BOX, thin, seatY, lengthMul*0.9f*scale, side*0.55f*widthMul*scale, heightMul*0.05f*scale, 0f, 0f, 0f, 0f, "boiler_middle", null, true))
        }

        // Twin anti-air battery.
        for (side in listOf(-1f, 1f)) {
            val sideName = if (side < 0f) "l" else "r"
            val baseX = side * 0.34f * widthMul * scale
            // Each side gets a mount and a barrel, with the barrel raised by riderH and pitched by
            // 52 degrees.
            b.add(BoneNode("aa_mount_$sideName", PrimitiveShape.CYLINDER, headH, 0.16f*scale, headH, baseX, seatY + thin, lengthMul*0.12f*scale, 0f, 0f, 0f, "boiler_middle", null, true))
            b.add(BoneNode("aa_barrel_$sideName", PrimitiveShape.TUBE, cageD, 0.6f*scale, cageD, baseX, seatY + riderH, 0.28f*lengthMul*scale, 0f, 52f, 0f, "boiler_middle", null, true))
        }

        b.add(BoneNode("shield_emitter", PrimitiveShape.HEMISPHERE, widthMul*0.42f*scale, heightMul*0.32f*scale, cageY, 0f, 0.12f*scale + seatY, lengthMul*0.42f*scale, 0f, 0f, 0f, "boiler_middle", null, true))
        b.add(BoneNode("led_beacon", PrimitiveShape.SPHERE, thin, thin, thin, 0f, riderHeadY, seatZ, 0f, 0f, 0f, "boiler_middle", null, true))

        // Rank decor goes on the boiler at 0.7 * scale.
        addRankDecor(b, rank, scale, "boiler_middle", 0.7f * scale)
        return b
    }

    /**
     * Builds a winged or rotor craft rooted at fuselage_middle. The fuselage and nose take
     * blueprint sizes directly, so the DNA changes only the shapes, the wing style, the sweep and
     * the payload here.
     */
    fun buildAirframe(
        hex:   IntArray,
        cfg:   ArchetypeBlueprintConfig?,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()
        val fuselage = (cfg?.parts?.get("fuselage") ?: BoneBlueprintConfig(
            listOf(0.5f, 2.0f, 0.25f),
            listOf(30f, 10f, 30f),
            listOf(0f, 1.0f, 0f)
        ))
        val nose = (cfg?.parts?.get("nose") ?: BoneBlueprintConfig(
            listOf(0.45f, 0.9f, 0.2f),
            listOf(45f, 15f, 45f),
            listOf(0f, 1.35f, 0f)
        ))

        // Only the shape depends on the DNA. Sizes are the blueprint values times scale, and the X
        // and Z offsets are not scaled.
        b.add(BoneNode("fuselage_middle",
            pickShape(hex[6], arrayOf(PrimitiveShape.WEDGE, PrimitiveShape.PRISM, PrimitiveShape.BOX)),
            fuselage.baseScale[0] * scale, fuselage.baseScale[1] * scale, fuselage.baseScale[2] * scale,
            fuselage.baseOffset[0], fuselage.baseOffset[1] * scale, fuselage.baseOffset[2],
            0f, 90f
        ))

        // There are two candidates, so an even hex[22] gives PYRAMID and an odd one gives WEDGE.
        b.add(BoneNode("nose_cone",
            pickShape(hex[22], arrayOf(PrimitiveShape.PYRAMID, PrimitiveShape.WEDGE)),
            nose.baseScale[0] * scale, nose.baseScale[1] * scale, nose.baseScale[2] * scale,
            nose.baseOffset[0], nose.baseOffset[1], nose.baseOffset[2],
            parentId = "fuselage_middle"
        ))

        // Wing geometry: swept blades or spinning rotor discs
        val wingSpan = 2.2f * scale
        val wingSize = 1.1f * scale
        // hex[12] of 8 or more gives swept blades with a flap joint, and 0 to 7 gives two spinning
        // discs. Both branches create wing_l and wing_r, which the rocket racks and the wingtips
        // use as parents.
        if (hex[12] >= 8) {
            // Sweep spans 0 to 52.5 degrees, and the left wing uses 180 - sweep to mirror the
            // right. With hex[13] = 6 the sweep is 21, so the left wing gets 159 and the right
            // gets 21.
            val sweep = hex[13] * 3.5f
            b.add(BoneNode("wing_l", PrimitiveShape.BLADE, wingSpan, 0.15f * scale, wingSize, -0.9f, 0f, -0.4f, 180f - sweep, -90f, 0f, "fuselage_middle", AnimTag.WING_FLAP, false, ArticulatedJoint(RotationAxis.SWING, Pair(-8f, 8f))))
            b.add(BoneNode("wing_r", PrimitiveShape.BLADE, wingSpan, 0.15f * scale, wingSize, 0.9f,  0f, -0.4f, sweep, -90f, 0f, "fuselage_middle", AnimTag.WING_FLAP, false, ArticulatedJoint(RotationAxis.SWING, Pair(-8f, 8f))))
        } else {
            b.add(BoneNode("wing_l", PrimitiveShape.DISC, wingSpan * 0.4f, 0.14f * scale, wingSpan * 0.4f, -1.0f, 0f, 0f, 0f, 0f, 0f, "fuselage_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 360f)))
            b.add(BoneNode("wing_r", PrimitiveShape.DISC, wingSpan * 0.4f, 0.14f * scale, wingSpan * 0.4f,  1.0f, 0f, 0f, 0f, 0f, 0f, "fuselage_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 360f)))
        }

        // The tail's Z offset of -1.5 is not scaled.
        b.add(BoneNode("tail", PrimitiveShape.WEDGE, 0.6f*scale, 0.15f*scale, 0.4f*scale, 0f, 0f, -1.5f, 0f, -90f, parentId = "fuselage_middle"))

        // Underbelly payload: bomb bay vs rocket rack
        if (hex[16] < 8) {
            // When hex[16] is below 8, a bomb bay is added under the fuselage; otherwise each wing
            // gets a rocket tube at 45% of wingSpan along it.
            b.add(BoneNode("bomb_bay", PrimitiveShape.ROUNDED_BOX, 0.3f*scale, 0.55f*scale, 0.14f*scale, 0f, 0f, -0.22f*scale, 0f, 0f, 0f, "fuselage_middle", null, true))
        } else { // Rocket pods under wings
            b.add(BoneNode("rocket_rack_l", PrimitiveShape.TUBE, 0.12f*scale, 0.5f*scale, 0.12f*scale, wingSpan*0.45f, -0.1f, -0.06f*scale, 0f, 90f, 0f, "wing_l", null, true))
            b.add(BoneNode("rocket_rack_r", PrimitiveShape.TUBE, 0.12f*scale, 0.5f*scale, 0.12f*scale, wingSpan*0.45f, -0.1f, -0.06f*scale, 0f, 90f, 0f, "wing_r", null, true))
        }

        // Wingtip per rank
        if (rank >= 3) {
            // From rank 3, a sphere is added on each wing at offset wingSpan.
            b.add(BoneNode("rank_wingtip_l", PrimitiveShape.SPHERE, 0.2f*scale, 0.2f*scale, 0.2f*scale, wingSpan, 0f, 0f, 0f, 0f, 0f, "wing_l", null, true))
            b.add(BoneNode("rank_wingtip_r", PrimitiveShape.SPHERE, 0.2f*scale, 0.2f*scale, 0.2f*scale, wingSpan, 0f, 0f, 0f, 0f, 0f, "wing_r", null, true))
        }

        addRankDecor(b, rank, scale, "fuselage_middle", 0.25f * scale)
        return b
    }

    /**
     * Builds a twin-engine jet without any blueprint config. Every size comes from digits 2, 3, 4
     * and 17 and fixed factors.
     */
    private fun buildInterceptor(
        hex:   IntArray,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()

        // Over digits 0 to 15, w spans 0.85 to 1.15, len 0.85 to 1.25, span 0.85 to 1.3 and chord
        // 0.9 to 1.15.
        val w     = hex[2]  / 15f * 0.3f  + 0.85f
        val len   = hex[3]  / 15f * 0.4f  + 0.85f
        val span  = hex[4]  / 15f * 0.45f + 0.85f
        val chord = hex[17] / 15f * 0.25f + 0.9f

        b.add(BoneNode("fuselage_middle",
            pickShape(hex[6], arrayOf(PrimitiveShape.WEDGE, PrimitiveShape.BOX, PrimitiveShape.ROUNDED_BOX)),
            w * 0.3f * scale, w * 0.32f * scale, 2.4f * len * scale,
            0f, 0.6f * scale, 0f
        ))

        // When hex[22] is below 8 the nose is a lens; otherwise it is a thin cylinder placed
        // slightly further forward.
        if (hex[22] < 8) {
            b.add(BoneNode("nose_cone", PrimitiveShape.LENS, 0.32f*scale, 0.2f*scale, 0.32f*scale, 0f, 0f, (1.3f*len*scale), 0f, 90f, parentId="fuselage_middle"))
        } else {
            b.add(BoneNode("nose_cone", PrimitiveShape.CYLINDER, 0.12f*scale, 0.5f*scale, 0.12f*scale, 0f, 0f, (1.35f*len*scale), 0f, 90f, parentId="fuselage_middle"))
        }

        val wingSpan  = span * 2.0f * scale
        // Sweep spans 12 to 36 degrees. The left wing adds 180 and the right negates it, so they
        // mirror. hex[13] = 5 gives 20, so the left wing gets 200 and the right gets -20.
        val wingSweep = hex[13] * 1.6f + 12f
        val wingZ = len * -0.5f * scale
        b.add(BoneNode("wing_l", PrimitiveShape.BLADE, wingSpan, 0.15f*scale, chord*0.55f*scale, -0.14f*w*scale, 0f, wingZ, wingSweep + 180f, 0f, 0f, "fuselage_middle", AnimTag.WING_FLAP, false, ArticulatedJoint(RotationAxis.SWING, Pair(-8f, 8f))))
        b.add(BoneNode("wing_r", PrimitiveShape.BLADE, wingSpan, 0.15f*scale, chord*0.55f*scale,  0.14f*w*scale, 0f, wingZ, -wingSweep, 0f, 0f, "fuselage_middle", AnimTag.WING_FLAP, false, ArticulatedJoint(RotationAxis.SWING, Pair(-8f, 8f))))

        val engR = 0.18f*scale
        val engX = w*0.22f*scale
        // engineZ is not scaled here; it is multiplied by scale where it is used.
        val engineZ = -1.1f * len
        b.add(BoneNode("engine_l", PrimitiveShape.TUBE, engR, len*0.4f*scale, engR, -engX, 0f, engineZ*scale, 0f, 90f, 0f, "fuselage_middle", null, true))
        b.add(BoneNode("engine_r", PrimitiveShape.TUBE, engR, len*0.4f*scale, engR,  engX, 0f, engineZ*scale, 0f, 90f, 0f, "fuselage_middle", null, true))

        val intR = 0.2f*scale
        // The intakes sit len * 0.24 ahead of the engines. With len 1 they are at -0.86 * scale,
        // against -1.1 * scale for the engines.
        val intZ = (len*0.24f + engineZ)*scale
        b.add(BoneNode("intake_turbine_l", PrimitiveShape.TURBINE, intR, 0.1f*scale, intR, -engX, 0f, intZ, 0f, 90f, 0f, "fuselage_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ=720f)))
        b.add(BoneNode("intake_turbine_r", PrimitiveShape.TURBINE, intR, 0.1f*scale, intR,  engX, 0f, intZ, 0f, 90f, 0f, "fuselage_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ=720f)))

        b.add(BoneNode("tail", PrimitiveShape.WEDGE, span*0.6f*scale, 0.15f*scale, 0.35f*scale, 0f, 0f, -1.05f*len*scale, parentId="fuselage_middle"))
        b.add(BoneNode("tail_fin", PrimitiveShape.WEDGE, 0.15f*scale, 0.38f*scale, 0.32f*scale, 0f, 0.25f*scale, len*-1.0f*scale, 0f, 0f, 0f, "fuselage_middle", null, true))

        // These wingtip spheres are smaller than buildAirframe's and are placed at this craft's
        // own wingSpan.
        if (rank >= 3) {
            b.add(BoneNode("rank_wingtip_l", PrimitiveShape.SPHERE, 0.14f*scale, 0.14f*scale, 0.14f*scale, wingSpan, 0f, 0f, 0f, 0f, 0f, "wing_l", null, true))
            b.add(BoneNode("rank_wingtip_r", PrimitiveShape.SPHERE, 0.14f*scale, 0.14f*scale, 0.14f*scale, wingSpan, 0f, 0f, 0f, 0f, 0f, "wing_r", null, true))
        }

        addRankDecor(b, rank, scale, "fuselage_middle", 0.25f * scale)

        return b
    }

    /**
     * Builds a static silo rooted at silo_base, with hull_middle as its child. Digit 22 picks the
     * cap and digit 16 the defence turret, and the LEDs and a ring of ammo boxes are always added.
     */
    fun buildMissileSilo(
        hex:   IntArray,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()

        // heightMul spans 0.8 to 1.3 and widthMul 0.85 to 1.2. hullH is the hull height before
        // scale, from 1.4 to 2.275.
        val heightMul = hex[4] / 15f * 0.5f  + 0.8f
        val widthMul  = hex[2] / 15f * 0.35f + 0.85f
        val hullH = heightMul * 1.75f

        // Silo base and main cylinder
        val baseW = 1.3f * widthMul * scale
        val baseH = scale * 0.35f
        val baseY = scale * 0.18f
        b.add(BoneNode("silo_base", PrimitiveShape.FRUSTUM, baseW, baseH, baseW, 0f, baseY, 0f))
        val hullW = widthMul * 1.0f * scale
        val halfHull = hullH / 2f
        // The hull's Y offset is (0.35 + half the hull height) * scale; with hullH 1.75 that is
        // 1.225 * scale.
        b.add(BoneNode("hull_middle", PrimitiveShape.CYLINDER, hullW, hullH * scale, hullW, 0f, (0.35f + halfHull) * scale, 0f, parentId = "silo_base"))

        // Cap: split doors or a rotating missile drum
        val capY = halfHull + 0.12f
        // capY, which is halfHull + 0.12, is not multiplied by scale. When hex[22] is below 8, two
        // mirrored doors tilt by ±12 degrees; otherwise a spinning drum carries the missile cones.
        if (hex[22] < 8) {
            val doorW = widthMul * 0.5f * scale
            val doorH = scale * 0.16f
            b.add(BoneNode("cap_door_l", PrimitiveShape.WEDGE, doorW, doorH, hullW, -0.28f * widthMul * scale, capY, 0f, 0f, 0f, 12f, parentId = "hull_middle"))
            b.add(BoneNode("cap_door_r", PrimitiveShape.WEDGE, doorW, doorH, hullW, 0.28f * widthMul * scale, capY, 0f, 0f, 0f, -12f, parentId = "hull_middle"))
        } else {
            val drumW = 0.85f * widthMul * scale
            val drumH = scale * 0.3f
            b.add(BoneNode("cap_drum", PrimitiveShape.CYLINDER, drumW, drumH, drumW, 0f, capY, 0f, 0f, 0f, 0f, "hull_middle", AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 30f)))
            // The four cones sit at 0, 90, 180 and 270 degrees on a circle of radius 0.45 *
            // widthMul * scale. i = 1 gives a cos of about 0 and a sin of 1, so that cone sits on
            // +Z.
            for (i in 0 until 4) {
                val rad = Math.toRadians(i * 90.0)
                val coneW = scale * 0.16f
                b.add(BoneNode("missile_cone_$i", PrimitiveShape.CONE, coneW, scale * 0.42f, coneW,
                    (cos(rad) * 0.45).toFloat() * widthMul * scale, drumH,
                    (sin(rad) * 0.45).toFloat() * widthMul * scale,
                    0f, 0f, 0f, "cap_drum", null, true))
            }
        }

        // Defence turret: on a pole or mounted on the hull
        if (hex[16] < 8) {
            // On the pole path, the lens is named turret_upper and parented to defense_pole. The
            // other path mounts a hemisphere named turret_upper on the hull, with a pitching
            // barrel. Either way turret_upper exists.
            val poleW = scale * 0.04f
            b.add(BoneNode("defense_pole", PrimitiveShape.CYLINDER, poleW, scale * 0.5f, poleW, 0.62f * widthMul * scale, halfHull - 0.1f, 0f, 0f, 0f, 0f, "hull_middle", null, true))
            val lensW = scale * 0.45f
            b.add(BoneNode("turret_upper", PrimitiveShape.LENS, lensW, baseY, lensW, 0f, scale * 0.3f, 0f, 0f, 40f, 0f, "defense_pole", AnimTag.TURRET_TRACK, false, ArticulatedJoint(RotationAxis.YAW, Pair(-180f, 180f))))
        } else {
            b.add(BoneNode("turret_upper", PrimitiveShape.HEMISPHERE, baseH, scale * 0.25f, baseH, 0.55f * widthMul * scale, halfHull, 0f, 0f, 0f, 0f, "hull_middle", AnimTag.TURRET_TRACK, false, ArticulatedJoint(RotationAxis.YAW, Pair(-180f, 180f))))
            val barrelW = scale * 0.07f
            // The barrel pitches from -5 to 80 degrees, much further upward than the tank barrels'
            // 25.
            b.add(BoneNode("barrel", PrimitiveShape.CYLINDER, barrelW, scale * 0.7f, barrelW, 0f, 0.05f, 0.4f, 0f, 75f, 0f, "turret_upper", AnimTag.BARREL_PITCH, false, ArticulatedJoint(RotationAxis.PITCH, Pair(-5f, 80f))))
        }

        // The rank beacon mirrors the pole's X position on the other side of the hull.
        if (rank >= 2) {
            val beaconW = scale * 0.12f
            b.add(BoneNode("rank_beacon", PrimitiveShape.SPHERE, beaconW, beaconW, beaconW, -0.62f * widthMul * scale, halfHull + 0.1f, 0f, 0f, 0f, 0f, "hull_middle", null, true))
        }

        for (i in 0 until 4) {
            val ledW = scale * 0.055f
            // LED heights step by 0.2 of hullH, giving factors -0.3, -0.1, 0.1 and 0.3; Z is set
            // to hullW.
            b.add(BoneNode("led_$i", PrimitiveShape.SPHERE, ledW, ledW, ledW, 0f, (i * 0.2f + -0.3f) * hullH * scale, hullW, 0f, 0f, 0f, "hull_middle", null, true))
        }

        // Ammo boxes on the diagonals around the base
        val ringR = widthMul * 1.15f * scale
        for (i in 0 until 4) {
            // The angles are 45, 135, 225 and 315 degrees, and each box also yaws by its angle. i
            // = 0 gives cos = sin ≈ 0.707, so X and Z are both about 0.707 * ringR.
            val rad = Math.toRadians(i * 90.0 + 45.0)
            b.add(BoneNode("ammo_box_$i", PrimitiveShape.BOX, scale * 0.32f, scale * 0.3f, scale * 0.24f,
                (cos(rad) * ringR).toFloat(), scale * 0.33f, (sin(rad) * ringR).toFloat(),
                i * 90f + 45f, 0f, 0f, "silo_base", null, true))
        }

        // Rank decor goes on hull_middle at scale * 1.0.
        addRankDecor(b, rank, scale, "hull_middle", scale * 1.0f)
        return b
    }

    /**
     * Builds a four-track heavy vehicle without blueprint config. Digits 2 to 4 size the hull, 12
     * to 14 the tracks, and 15 to 17 the turret's shape, size and yaw; digit 20 switches between
     * missile boxes and twin rail guns.
     */
    fun buildGoliath(
        hex:   IntArray,
        rank:  Int,
        scale: Float,
    ): ArrayList<BoneNode> {
        val b = ArrayList<BoneNode>()
        val widthMul  = hex[2]  / 15f * 0.4f  + 0.8f
        val lengthMul = hex[3]  / 15f * 0.4f  + 0.8f
        val heightMul = hex[4]  / 15f * 0.4f  + 0.8f
        // trackX is already scaled and spans 0.75 to 1.15 times scale. The track height and length
        // multipliers are scaled later.
        val trackX    = (hex[12] / 15f * 0.4f + 0.75f) * scale
        val trackHMul = hex[13] / 15f * 0.15f + 0.35f
        val trackLMul = hex[14] / 15f * 0.4f  + 0.7f
        val turretMul = hex[16] / 15f * 0.3f  + 0.75f
        // The fixed turret yaw runs from -15 to 15 degrees: digit 7 gives -1 and digit 8 gives 1,
        // so no digit gives exactly 0.
        val turretYaw = (hex[17] - 7.5f) * 2f
        // weaponX spans 0.2 to 0.45 and railMul spans 1.0 to 1.6.
        val weaponX   = hex[18] / 15f * 0.25f + 0.2f
        val railMul   = hex[19] / 15f * 0.6f  + 1.0f

        val hullShape = pickShape(hex[6], arrayOf(PrimitiveShape.BOX, PrimitiveShape.ROUNDED_BOX, PrimitiveShape.WEDGE))
        val hullY = scale * 0.55f
        // The hull root sits at hullY, and its sizes stretch with digits 2 to 4.
        b.add(BoneNode("hull_middle", hullShape, 1.6f * widthMul * scale, heightMul * 0.6f * scale, 1.8f * lengthMul * scale, 0f, hullY, 0f))

        // armorTilt spans 10 to 55 degrees, and armorDepth spans 0.1 to 0.25 before scale.
        val armorTilt = hex[8] * 3f + 10f
        val armorDepth = hex[9] / 15f * 0.15f + 0.1f
        val armorH = scale * 0.35f
        b.add(BoneNode("armor_front", PrimitiveShape.WEDGE, 1.3f * widthMul * scale, armorH, armorDepth * scale, 0f, 0.1f, lengthMul * 1.0f * scale, 0f, armorTilt + 180f, 0f, "hull_middle", null, true))

        val turretShape = pickShape(hex[15], arrayOf(PrimitiveShape.FRUSTUM, PrimitiveShape.CYLINDER, PrimitiveShape.HEX_PRISM))
        val turretW = turretMul * 0.9f * scale
        b.add(BoneNode("turret_upper", turretShape, turretW, turretMul * 0.45f * scale, turretW, 0f, heightMul * 0.5f * scale, lengthMul * -0.15f * scale, turretYaw, 0f, 0f, "hull_middle", AnimTag.TURRET_TRACK, false, ArticulatedJoint(RotationAxis.YAW, Pair(-180f, 180f))))

        // Weapon: missile boxes with silo tubes, or twin rail guns
        val weaponStyle = hex[20]
        // hex[20] of 8 or more gives two missile boxes with four tubes; 0 to 7 gives a rail gun on
        // each side.
        if (weaponStyle >= 8) {
            val boxH = scale * 0.5f
            b.add(BoneNode("missile_box_l", PrimitiveShape.BOX, scale * 0.45f, boxH, scale * 0.7f, -(abs(-0.45f) * 0.9f) * scale, hullY, -0.2f, parentId = "turret_upper"))
            val boxX = (weaponX * 0.5f + 0.45f) * scale
            b.add(BoneNode("missile_box_r", PrimitiveShape.BOX, hullY, scale * 0.6f, scale * 0.8f, boxX, hullY, -0.2f, parentId = "turret_upper"))
            // i % 2 picks the X side and i < 2 picks the Z side, giving a 2×2 grid around boxX: i
            // = 0 sits at (-0.12, -0.15) and i = 3 at (0.12, 0.15).
            for (i in 0 until 4) {
                val dx = if (i % 2 == 0) -0.12f else 0.12f
                val dz = if (i < 2) -0.15f else 0.15f
                val tubeW = scale * 0.09f
                b.add(BoneNode("silo_tube_$i", PrimitiveShape.TUBE, tubeW, boxH, tubeW, boxX + dx, armorH, dz, 0f, 0f, 0f, "turret_upper", null, true))
            }
        } else {
            val railLen = railMul * 1.4f * scale
            // shroudZ reuses the weapon digit, which is 0 to 7 on this branch, so it spans 0.16 to
            // about 0.263. lensMul uses hex[23] and spans 0.8 to 1.3.
            val shroudZ = weaponStyle / 15f * 0.22f + 0.16f
            val lensMul = hex[23] / 15f * 0.5f + 0.8f
            // Each side builds one wpn_core bone with a pitch joint and seven children: piston,
            // turbine, coil, two shrouds, rail and lens. The side letter is part of every id, so
            // the two sides stay distinct.
            for (side in listOf(-1f, 1f)) {
                val s = if (side < 0f) "l" else "r"
                val coreW = scale * 0.13f
                b.add(BoneNode("wpn_core_".plus(s), PrimitiveShape.TUBE, coreW, railLen * 0.75f, coreW, (weaponX + 0.12f) * side * scale, 0.15f, 0.8f, 0f, 70f, 0f, "turret_upper", AnimTag.BARREL_PITCH, false, ArticulatedJoint(RotationAxis.PITCH, Pair(-5f, 40f))))
                val pistonW = scale * 0.4f
                val down = -railLen
                // down is the negated rail length, and the piston and turbine are offset from the
                // core by fractions of it.
                b.add(BoneNode("wpn_piston_".plus(s), PrimitiveShape.PISTON, pistonW, railLen * 0.42f, pistonW, 0f, down * 0.26f, 0f, 0f, 0f, 0f, "wpn_core_".plus(s), null, true))
                val turbineW = scale * 0.42f
                val turbineH = scale * 0.22f
                b.add(BoneNode("wpn_turbine_".plus(s), PrimitiveShape.TURBINE, turbineW, turbineH, turbineW, 0f, down * 0.04f, 0f, 0f, 0f, 0f, "wpn_core_".plus(s), AnimTag.SPIN_FAST, false, ArticulatedJoint(RotationAxis.SPIN, rangeZ = 240f)))
                val coilH = railLen * 0.5f
                val coilW = scale * 0.3f
                b.add(BoneNode("wpn_coil_".plus(s), PrimitiveShape.HELICOIL, coilW, coilH, scale * 0.28f, 0f, railLen * 0.06f, 0f, 0f, 0f, 0f, "wpn_core_".plus(s), null, true))
                // The shrouds sit on opposite Z sides at ±shroudZ * scale and tilt by ±18 degrees.
                for (shroudSide in listOf(-1f, 1f)) {
                    val s1 = if (shroudSide < 0f) "a" else "b"
                    b.add(BoneNode("wpn_shroud_" + s + "_" + s1, PrimitiveShape.AEGIS, scale * 1.05f, coilH, turbineW, 0f, railLen * 0.02f, shroudSide * shroudZ * scale, 0f, 0f, shroudSide * 18f, "wpn_core_".plus(s), null, true))
                }
                b.add(BoneNode("wpn_rail_".plus(s), PrimitiveShape.DELTAWING, railLen * 0.3f, scale * 0.1f, coilW, 0f, railLen * 0.04f, turbineH, 0f, 0f, 90f, "wpn_core_".plus(s), null, true))
                val lensW = lensMul * 0.2f * scale
                b.add(BoneNode("wpn_muzzle_lens_".plus(s), PrimitiveShape.CRYSTAL, lensW, lensMul * 0.34f * scale, lensW, 0f, railLen * 0.46f, 0f, 0f, 0f, 45f, "wpn_core_".plus(s), null, true))
            }
        }

        // Four track blocks at the corners
        val trackW = scale * 0.32f
        val trackH = trackHMul * scale
        val trackL = trackLMul * scale
        // trackY is half the track height minus 0.55 * scale. With trackH at 0.4 * scale, that
        // gives 0.2 - 0.55 = -0.35 * scale.
        val trackY = trackH / 2f + -0.55f * scale
        // The corners sit at ±trackX and ±0.6 * scale, and the suffixes fl, fr, rl and rr follow
        // those signs.
        b.add(BoneNode("tracks_fl", PrimitiveShape.BOX, trackW, trackH, trackL, -trackX, trackY, scale * 0.6f, parentId = "hull_middle"))
        b.add(BoneNode("tracks_fr", PrimitiveShape.BOX, trackW, trackH, trackL, trackX, trackY, scale * 0.6f, parentId = "hull_middle"))
        b.add(BoneNode("tracks_rl", PrimitiveShape.BOX, trackW, trackH, trackL, -trackX, trackY, scale * -0.6f, parentId = "hull_middle"))
        b.add(BoneNode("tracks_rr", PrimitiveShape.BOX, trackW, trackH, trackL, trackX, trackY, scale * -0.6f, parentId = "hull_middle"))

        // At rank 2 or above, a longer antenna than the tank's is added; its offsets are not
        // scaled.
        if (rank >= 2) {
            val antennaW = scale * 0.02f
            b.add(BoneNode("rank_antenna", PrimitiveShape.CYLINDER, antennaW, scale * 0.9f, antennaW, 0.5f, 0.4f, -0.5f, 0f, 0f, 0f, "turret_upper", null, true))
        }
        // Rank decor goes on the turret at 0.45 * scale.
        addRankDecor(b, rank, scale, "turret_upper", scale * 0.45f)
        return b
    }

    /**
     * Returns a copy of base with up to six item bones added; base itself is not changed.
     */
    fun addLoadoutItems(base: ArrayList<BoneNode>, loadout: List<String>, hex: IntArray): ArrayList<BoneNode> {
        val b = ArrayList(base)
        // weaponScale spans 0.4 to 0.775 for digits 0 to 15 and feeds only the X offsets of
        // shields, blades and railguns.
        val weaponScale = 0.4f + (hex[15] / 40f)
        // Items attach to the first of these ids found: torso_middle, hull_middle,
        // fuselage_middle, boiler_middle. Otherwise the last bone's id is used; for stations,
        // bunkers and city nodes baked by bakeUnitArt, that is the callsign plate. An empty base
        // gives a null parent.
        val parentId = when {
            base.isNotEmpty() && base.any { it.id == "torso_middle" } -> "torso_middle"
            base.isNotEmpty() && base.any { it.id == "hull_middle" } -> "hull_middle"
            base.isNotEmpty() && base.any { it.id == "fuselage_middle" } -> "fuselage_middle"
            base.isNotEmpty() && base.any { it.id == "boiler_middle" } -> "boiler_middle"
            else -> base.lastOrNull()?.id
        }

        // Items past the sixth are ignored. The index counts every item, matched or not, so an
        // unmatched item still shifts the offsets of later items.
        loadout.take(6).forEachIndexed { idx, item ->
            val weaponType = item.split(":")[0]
            // weaponType is the text before the first ':', or the whole string if there is none.
            // The index in the id keeps identical items apart, as in item_shield_0 and
            // item_shield_3.
            val partId = "item_${weaponType}_$idx"
            // xOffset grows by 0.15 per slot. Slot 2 gives 1.3, so a shield with weaponScale 0.5
            // sits at X (0.1 + 0.5) * 1.3 = 0.78.
            val xOffset = 1.0f + idx * 0.15f
            // The branches test substrings in order and the first match wins, so "shield_blade"
            // becomes a disc. A type that matches none adds nothing, and no item size or offset
            // uses scale.
            when {
                weaponType.contains("shield", ignoreCase = true) ->
                    b.add(BoneNode(partId, PrimitiveShape.DISC, 0.6f, 0.05f, 0.6f, (0.1f + weaponScale) * xOffset, 0f, 0f, 0f, 0f, 90f, parentId = parentId))
                weaponType.contains("rocket", ignoreCase = true) ->
                    b.add(BoneNode(partId, PrimitiveShape.BOX, 0.3f, 0.3f, 0.5f, 0f, xOffset * 0.5f, -0.3f, parentId = parentId))
                weaponType.contains("blade", ignoreCase = true) ->
                    b.add(BoneNode(partId, PrimitiveShape.BLADE, 0.1f, 1.2f, 0.2f, (0.1f + weaponScale) * xOffset, -0.4f, 0f, parentId = parentId))
                weaponType.contains("railgun", ignoreCase = true) ->
                    b.add(BoneNode(partId, PrimitiveShape.TUBE, 0.06f, 1.0f, 0.06f, -(0.05f + weaponScale) * xOffset, 0.45f, 0.2f, 0f, 90f, parentId = parentId))
            }
        }
        return b
    }

    /**
     * Appends rank ornaments to bones in place, using headY as their Y offset on parentId. Below
     * rank 3 nothing is added. Rank 3 adds two tilted horns, and rank 4 or more also adds a halo
     * 0.5 * scale above them.
     */
    fun addRankDecor(bones: ArrayList<BoneNode>, rank: Int, scale: Float, parentId: String, headY: Float) {
        if (rank >= 3) {
            val hornSize = 0.35f * scale
            bones.add(BoneNode("flair_horn_l", PrimitiveShape.CYLINDER, 0.03f*scale, hornSize, 0.03f*scale, -0.22f*scale, headY, -0.1f*scale, 0f, 0f, -12f, parentId, null, true))
            bones.add(BoneNode("flair_horn_r", PrimitiveShape.CYLINDER, 0.03f*scale, hornSize, 0.03f*scale,  0.22f*scale, headY, -0.1f*scale, 0f, 0f, 12f, parentId, null, true))
        }
        if (rank >= 4) {
            bones.add(BoneNode("flair_halo", PrimitiveShape.TORUS, 0.45f*scale, 0.06f*scale, 0.45f*scale, 0f, 0.5f*scale + headY, 0f, 0f, 0f, 0f, parentId, null, true))
        }
    }

    /** Formats `(digit / 15 * range + base)` as a whole percentage. */
    fun percentLabel(base: Float, range: Float, digit: Int): String =
        "${((digit / 15f * range + base) * 100f).toInt()}%"

    /** Picks a shape by DNA digit, wrapping around the candidates. */
    fun pickShape(digit: Int, shapes: Array<PrimitiveShape>): PrimitiveShape =
        shapes[abs(digit) % shapes.size]
}
