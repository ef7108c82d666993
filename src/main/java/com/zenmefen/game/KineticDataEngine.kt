package com.zenmefen.game

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.zenmefen.game.domain.ForgeGrid
import com.zenmefen.game.domain.traitHash
import com.zenmefen.game.model.Core
import com.zenmefen.game.support.ProximityBattleNotifier
import com.zenmefen.game.util.RewardLedger
import kotlinx.serialization.Serializable
import java.security.MessageDigest
import java.util.UUID

/**
 * The game's state: the player's session (units, docks, parts, economy) and the rules that change
 * it. The save is bound to the device it was made on; a session loaded on another device is
 * quarantined and its economy stays locked until it is recalibrated.
 */
object KineticDataEngine {
    private const val TAG = "KineticDataEngine"
    private const val SLOT_COST_GOLD = 50
    private const val MAX_REGEN_GAP_MS = 3_600_000L

    @JvmStatic
    var session: KineticSave = KineticSave()

    /** True once [boot] has run in this process. */
    @JvmStatic
    var isSessionInitialized: Boolean = false
        private set

    @JvmStatic
    val isReady: Boolean
        get() = isSessionInitialized && !isQuarantined

    /** Set by [boot] when the session's hardware binding names another device. */
    @JvmStatic
    var isQuarantined: Boolean = false
        private set

    @JvmStatic
    val isInfected: Boolean
        get() = session.infected

    @JvmStatic
    fun infectionReason(): String? = session.infectionReason

    // ── Boot, binding and wipe ─────────────────────────────────────────────

    /**
     * Starts the engine on [savedSession], or on a new session when there is none. A new session
     * is bound to this device; a saved one bound to another device is quarantined.
     */
    @JvmStatic
    fun boot(context: Context, savedSession: KineticSave?) {
        val hw = hardwareHash(context)
        val s = savedSession ?: newSession()
        if (s.docksList.isEmpty()) s.docksList.addAll(defaultDocks())
        if (s.hardwareBinding.isEmpty()) s.hardwareBinding = hw
        isQuarantined = s.hardwareBinding != hw
        if (isQuarantined) Log.w(TAG, "Session bound to another device: quarantined")
        session = s
        isSessionInitialized = true
        if (!isQuarantined) seal()
    }

    /**
     * Neural recalibration: re-binds a quarantined session to this device. The units are kept;
     * the economy carried over from the other device is forfeited.
     */
    @JvmStatic
    fun recalibrate(context: Context): Boolean {
        if (!isSessionInitialized) return false
        if (!isQuarantined) return true
        val s = session
        s.rawMaterials = 0
        s.gold = 0
        s.oil = 0
        s.currency = 0
        s.proStashMaterials = 0
        s.proStashGold = 0
        s.proStashOil = 0
        s.hardwareBinding = hardwareHash(context)
        isQuarantined = false
        seal()
        return true
    }

    /** Replaces the session with a new one bound to this device. */
    @JvmStatic
    fun factoryWipe(context: Context) {
        val s = newSession()
        s.hardwareBinding = hardwareHash(context)
        session = s
        isQuarantined = false
        isSessionInitialized = true
        seal()
    }

    private fun newSession(): KineticSave =
        KineticSave(docksList = defaultDocks(), rawMaterials = 1000, gold = 100)

    private fun defaultDocks(): MutableList<ChargingDock> =
        MutableList(6) { ChargingDock(it, null, it == 0, false) }

    /** The device's ANDROID_ID; the empty string when the device has none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getHardwareId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private fun hardwareHash(context: Context): String =
        sha256("kinetic-bind:" + getHardwareId(context)).joinToString("") { formatHexByte(it) }

    /** A player id that does not reveal the hardware id: 8 bytes of its hash. */
    @JvmStatic
    fun getAnonymizedPlayerId(context: Context): String =
        sha256("kinetic-player:" + getHardwareId(context)).take(8).joinToString("") { anonymizeByte(it) }

    @JvmStatic
    fun formatHexByte(b: Byte): String = "%02X".format(b)

    @JvmStatic
    fun anonymizeByte(b: Byte): String = "%02X".format(b)

    private fun sha256(text: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))

    // ── Fingerprint and seal ───────────────────────────────────────────────

    @JvmStatic
    fun droneTraitHash(drone: Drone): String = drone.traitHash()

    @JvmStatic
    fun describeInventoryPart(part: InventoryPart): String = "${part.uuid}=${part.partId}:${part.oilLevel}:${part.customColor}"

    @JvmStatic
    fun describeBattleResult(result: BattleResult): String =
        "${result.timestamp}:${result.opponentName}:${if (result.won) "W" else "L"}:${result.plunder}"

    /** A short digest of everything the save holds of value. */
    @JvmStatic
    fun hashFingerprint(): String {
        val s = session
        val text = buildString {
            append(s.hardwareBinding).append('|')
            append(s.rawMaterials).append('|').append(s.gold).append('|').append(s.oil).append('|').append(s.currency).append('|')
            append(s.drones.joinToString(";") { droneTraitHash(it) }).append('|')
            append(s.inventory.joinToString(";") { describeInventoryPart(it) }).append('|')
            append(s.battleHistory.joinToString(";") { describeBattleResult(it) })
        }
        return sha256(text).take(8).joinToString("") { formatHexByte(it) }
    }

    /** Stamps the session with its current fingerprint, before it is saved. */
    @JvmStatic
    fun seal() {
        if (isQuarantined) return
        session.fingerprint = hashFingerprint()
        session.sealedAtMs = System.currentTimeMillis()
    }

    private fun economyLocked(): Boolean = !isSessionInitialized || isQuarantined || session.infected

    // ── Roster ─────────────────────────────────────────────────────────────

    /** The units that can be fielded: every unit not destroyed. */
    @JvmStatic
    val roster: List<Drone>
        get() = session.drones.filter { it.combatStatus != CombatStatus.DESTROYED }

    /** Slots open on a core level: each level opens one more 3x3 block, 9 at level 1 up to 36. */
    @JvmStatic
    fun getUnlockedSlotCount(cubeLevel: Int): Int = cubeLevel.coerceIn(1, 4) * 9

    /** The drone named by its id or by the id a match gave its unit (player_droneId_n). */
    private fun droneOfUnit(unitId: String): Drone? =
        session.drones.firstOrNull { it.id == unitId || unitId.contains("_${it.id}_") }

    /** Removes a unit for good, named by its id or by its match unit's id. */
    @JvmStatic
    fun scrapDrone(unitId: String) {
        val droneId = droneOfUnit(unitId)?.id ?: unitId
        session.drones.removeAll { it.id == droneId }
        session.assignedProximityBattleDroneIds.remove(droneId)
        session.docksList.forEach { if (it.dockedDroneId == droneId) it.dockedDroneId = null }
        seal()
    }

    /**
     * Forges a new unit from the fabricator's roll: hull mass, coat alloy index, defense and
     * mobility. Costs [FORGE_COST] raw materials and [t] gold.
     */
    @JvmStatic
    fun forge(context: Context, mass: Float, alloyIndex: Int, defense: Float, mobility: Int, t: Int): ForgeResult {
        if (economyLocked()) return ForgeResult.Failure("SESSION_LOCKED")
        val s = session
        val goldCost = t.coerceAtLeast(0)
        if (s.rawMaterials < FORGE_COST) return ForgeResult.Failure("INSUFFICIENT_MATERIALS")
        if (s.gold < goldCost) return ForgeResult.Failure("INSUFFICIENT_GOLD")
        s.rawMaterials -= FORGE_COST
        s.gold -= goldCost
        val dna = sha256("${UUID.randomUUID()}:${getHardwareId(context)}:${System.nanoTime()}")
            .take(16).joinToString("") { formatHexByte(it) }
        val drone = Drone(
            id = "KD-" + dna.take(8).uppercase(),
            name = "UNIT-" + (s.drones.size + 1),
            coatAlloy = Alloy.fromIndex(alloyIndex),
            baseMass = mass.coerceIn(0.5f, 2.5f),
            baseDefense = defense.coerceIn(0.1f, 1.0f),
            baseMobility = mobility.coerceIn(0, 100),
            dnaSequence = dna,
            originalCreator = getAnonymizedPlayerId(context),
            forgeDate = System.currentTimeMillis(),
        )
        s.drones.add(drone)
        seal()
        return ForgeResult.Success(drone)
    }

    /**
     * Re-rolls a docked unit's hull: new base stats and coat alloy, and a new silhouette (DNA).
     * Pedigree, level, ledger and camo stay. Returns the message shown to the player; a refusal
     * carries the cross mark, which the reforge bay shows in red.
     */
    @JvmStatic
    fun reforge(context: Context, droneId: String, costMaterials: Int, baseMass: Float, baseDefense: Float, baseMobility: Int, alloy: Alloy): String {
        if (economyLocked()) return "❌ REFORGE DENIED: SESSION LOCKED"
        val s = session
        val drone = s.drones.find { it.id == droneId } ?: return "❌ REFORGE FAILED: UNIT NOT FOUND"
        if (s.docksList.none { it.isUnlocked && it.dockedDroneId == droneId }) return "❌ REFORGE FAILED: UNIT NOT DOCKED"
        if (s.rawMaterials < costMaterials) return "❌ REFORGE FAILED: NEED $costMaterials MATERIALS"
        s.rawMaterials -= costMaterials
        drone.baseMass = baseMass.coerceIn(0.5f, 2.5f)
        drone.baseDefense = baseDefense.coerceIn(0.1f, 1.0f)
        drone.baseMobility = baseMobility.coerceIn(0, 100)
        drone.coatAlloy = alloy
        drone.dnaSequence = sha256("${drone.dnaSequence}:${getHardwareId(context)}:${System.nanoTime()}")
            .take(16).joinToString("") { formatHexByte(it) }
        seal()
        SessionStore.saveSession(context, s)
        return "REFORGED ${drone.name} · -$costMaterials MAT"
    }

    /**
     * Places inventory part [partUuid] in [slotIndex] of a unit's grid for [SLOT_COST_GOLD] gold.
     * A part already in the slot goes back to the inventory.
     */
    @JvmStatic
    fun slapPart(droneId: String, slotIndex: Int, partUuid: String): Boolean {
        if (economyLocked()) return false
        val s = session
        val drone = s.drones.find { it.id == droneId } ?: return false
        val part = s.inventory.find { it.uuid == partUuid } ?: return false
        if (slotIndex !in 0 until getUnlockedSlotCount(drone.cubeLevel)) return false
        if (s.gold < SLOT_COST_GOLD) return false
        s.gold -= SLOT_COST_GOLD
        while (drone.grid.size < ForgeGrid.SLOTS) drone.grid.add("")
        val old = drone.grid[slotIndex]
        if (old.isNotEmpty()) {
            val f = old.split(":")
            s.inventory.add(InventoryPart(partId = f[0], oilLevel = f.getOrNull(1)?.toIntOrNull() ?: 0, customColor = f.getOrNull(2)?.toIntOrNull() ?: 0))
        }
        drone.grid[slotIndex] = "${part.partId}:${part.oilLevel}:${part.customColor}"
        s.inventory.remove(part)
        s.partMastery[part.partId] = (s.partMastery[part.partId] ?: 0) + 1
        seal()
        return true
    }

    /** Raises a survivor's level after a survival run. Returns its name, or null when it is gone. */
    @JvmStatic
    fun ascendSurvivor(droneId: String, levels: Int): String? {
        if (economyLocked()) return null
        val drone = droneOfUnit(droneId) ?: return null
        drone.intelLevel = (drone.intelLevel + levels.coerceAtLeast(0)).coerceAtMost(100)
        drone.survivedSkirmishes += 1
        seal()
        return drone.name
    }

    // ── Economy ────────────────────────────────────────────────────────────

    /** Credits raw materials earned outside the forge (steps, plunder, dividends...). */
    @JvmStatic
    fun addPassiveMaterials(amount: Int, source: String) {
        if (economyLocked() || amount <= 0) return
        session.rawMaterials += amount
        Log.i(TAG, "+$amount materials ($source)")
        seal()
    }

    @JvmStatic
    fun addSteps(steps: Int) {
        if (!isSessionInitialized || steps <= 0) return
        session.totalSteps += steps
        // The step tracker's quest counts the steps walked since it was started.
        if (session.trackerQuestActive) session.trackerQuestProgress += steps
    }

    @JvmStatic
    fun setCharging(charging: Boolean) {
        session.charging = charging
    }

    /** Product of the multipliers of the DEFEAT_FUEL boosters still running; 1.0 without any. */
    @JvmStatic
    fun defeatFuelMultiplier(): Double {
        val now = System.currentTimeMillis()
        val boosters = session.rewardLedger?.boosters ?: return 1.0
        return boosters.filter { it.kind.startsWith("DEFEAT_FUEL") && it.expiresEpoch > now }
            .fold(1.0) { acc, b -> acc * b.multiplier }
    }

    /**
     * Energy regeneration, run about once a second: every undocked unit regains 1% battery a
     * minute (faster under a defeat-fuel booster). A first call, or a gap of more than an hour,
     * only sets the clock.
     */
    @JvmStatic
    fun tickEnergyRegen() {
        if (!isSessionInitialized) return
        val s = session
        val now = System.currentTimeMillis()
        val last = s.lastEnergyTickMs
        s.lastEnergyTickMs = now
        if (last <= 0L || now <= last || now - last > MAX_REGEN_GAP_MS) return
        val gain = ((now - last) / 60_000f * 0.01f * defeatFuelMultiplier()).toFloat()
        val docked = s.docksList.mapNotNull { it.dockedDroneId }.toSet()
        for (d in s.drones) {
            if (d.id in docked || d.combatStatus == CombatStatus.DESTROYED) continue
            d.batteryCharge = (d.batteryCharge + gain).coerceAtMost(1.0f)
        }
    }

    /**
     * Drains [mah] from a unit's battery. With [accrueSync] the drained charge feeds the unit's
     * sync XP (10% of the drained mAh); 100 XP give a sync point and a level.
     */
    @JvmStatic
    fun drainBattery(droneId: String, mah: Float, accrueSync: Boolean) {
        if (!isSessionInitialized || mah <= 0f) return
        val d = session.drones.find { it.id == droneId } ?: return
        if (d.batteryCharge <= 0f) return
        d.batteryCharge = (d.batteryCharge - mah / d.batteryCapacityMah.coerceAtLeast(1)).coerceAtLeast(0f)
        if (accrueSync && d.syncPoints < 100) {
            d.syncXp += 0.1f * mah
            while (d.syncXp >= 100f && d.syncPoints < 100) {
                d.syncXp -= 100f
                d.syncPoints += 1
                d.intelLevel = (d.intelLevel + 1).coerceAtMost(100)
            }
        }
    }

    /**
     * Proximity battles of the units assigned to them: each fleet a nearby commander sent the
     * proximity service since the last check is fought once. Each side fields its strongest unit
     * by combat power (the roster's PWR); the higher power wins, a tie is no win. The plunder is a
     * skirmish's, 500 materials for a victory and 100 otherwise, credited to the session; the
     * result joins the battle history and the notifier shows it. Returns the new results.
     */
    @JvmStatic
    fun checkProximityBattles(): List<BattleResult> {
        val notifier = ProximityBattleNotifier.Companion.active ?: return emptyList()
        if (economyLocked()) return emptyList()
        val fleets = synchronized(notifier.pendingBattles) {
            notifier.pendingBattles.toList().also { notifier.pendingBattles.clear() }
        }
        val results = mutableListOf<BattleResult>()
        for (fleet in fleets) {
            val ours = ProximityBattleNotifier.getAssignedDrones().filterIsInstance<Drone>()
                .maxByOrNull { RosterActivity.power(it) } ?: break
            val theirs = runCatching { notifier.queue.fromJson(fleet as String, Array<Drone>::class.java) }
                .getOrNull()?.maxByOrNull { RosterActivity.power(it) } ?: continue
            val won = RosterActivity.power(ours) > RosterActivity.power(theirs)
            val result = BattleResult(
                ours.name, theirs.name, won, if (won) 500 else 100, ours.dnaSequence, ours.coatAlloy.ordinal,
                theirs.dnaSequence, theirs.coatAlloy.ordinal, System.currentTimeMillis(),
            )
            session.battleHistory.add(result)
            addPassiveMaterials(result.plunder, "PROXIMITY_BATTLE")
            ProximityBattleNotifier.showBattleNotification(notifier, if (won) "VICTORY" else "RETREAT",
                "${ours.name} vs ${theirs.name} · +${result.plunder} MATS")
            results.add(result)
        }
        return results
    }

    const val FORGE_COST = 2500

    // ── Save model ─────────────────────────────────────────────────────────

    @Serializable
    enum class Alloy(val hexColor: Long) {
        COBALT_BLUE(0xFF2F6BFF),
        DARK_ALLOY(0xFF3A3F4A),
        TITAN_IRON(0xFF9AA3AD),
        PLASMA_WEAVE(0xFFB04BFF),
        APEX_GOLD(0xFFFFC531);

        companion object {
            @JvmStatic
            fun fromIndex(index: Int): Alloy = entries.getOrElse(index) { COBALT_BLUE }
        }
    }

    @Serializable
    enum class CombatStatus { READY, DAMAGED, DESTROYED }

    @Serializable
    data class Drone(
        val id: String = UUID.randomUUID().toString(),
        var name: String = "UNIT",
        var coatAlloy: Alloy = Alloy.COBALT_BLUE,
        var baseMass: Float = 1.0f,
        var baseDefense: Float = 0.5f,
        var baseMobility: Int = 50,
        val grid: MutableList<String> = MutableList(ForgeGrid.SLOTS) { "" },
        var cubeLevel: Int = 1,
        var survivedSkirmishes: Int = 0,
        var intelLevel: Int = 1,
        var syncPoints: Int = 0,
        var batteryCharge: Float = 1.0f,
        var combatStatus: CombatStatus = CombatStatus.READY,
        var syncXp: Float = 0f,
        var batteryCapacityMah: Int = 2000,
        var isDeployed: Boolean = false,
        var dnaSequence: String = "",
        var totalGoldSpent: Int = 0,
        var genomeHash: String? = null,
        var originalCreator: String? = null,
        var forgeDate: Long = 0L,
        val ledger: MutableList<String> = mutableListOf(),
        var camoId: String? = null,
        var camoFinish: String? = null,
        var camoBase64: String? = null,
    ) {
        /** The form Java callers use: bit i of [mask] set takes parameter i's default. */
        constructor(
            id: String?,
            name: String?,
            coatAlloy: Alloy?,
            baseMass: Float,
            baseDefense: Float,
            baseMobility: Int,
            grid: MutableList<String>?,
            cubeLevel: Int,
            survivedSkirmishes: Int,
            intelLevel: Int,
            syncPoints: Int,
            batteryCharge: Float,
            combatStatus: CombatStatus?,
            syncXp: Float,
            batteryCapacityMah: Int,
            isDeployed: Boolean,
            dnaSequence: String?,
            totalGoldSpent: Int,
            genomeHash: String?,
            originalCreator: String?,
            forgeDate: Long,
            ledger: MutableList<String>?,
            camoId: String?,
            camoFinish: String?,
            camoBase64: String?,
            mask: Int,
            marker: Any?,
        ) : this(
            if (mask and 1 != 0) UUID.randomUUID().toString() else id!!,
            if (mask and 2 != 0) "UNIT" else name!!,
            if (mask and 4 != 0) Alloy.COBALT_BLUE else coatAlloy!!,
            if (mask and 8 != 0) 1.0f else baseMass,
            if (mask and 16 != 0) 0.5f else baseDefense,
            if (mask and 32 != 0) 50 else baseMobility,
            if (mask and 64 != 0) MutableList(ForgeGrid.SLOTS) { "" } else grid!!,
            if (mask and 128 != 0) 1 else cubeLevel,
            if (mask and 256 != 0) 0 else survivedSkirmishes,
            if (mask and 512 != 0) 1 else intelLevel,
            if (mask and 1024 != 0) 0 else syncPoints,
            if (mask and 2048 != 0) 1.0f else batteryCharge,
            if (mask and 4096 != 0) CombatStatus.READY else combatStatus!!,
            if (mask and 8192 != 0) 0f else syncXp,
            if (mask and 16384 != 0) 2000 else batteryCapacityMah,
            if (mask and 32768 != 0) false else isDeployed,
            if (mask and 65536 != 0) "" else dnaSequence!!,
            if (mask and 131072 != 0) 0 else totalGoldSpent,
            if (mask and 262144 != 0) null else genomeHash,
            if (mask and 524288 != 0) null else originalCreator,
            if (mask and 1048576 != 0) 0L else forgeDate,
            if (mask and 2097152 != 0) mutableListOf() else ledger!!,
            if (mask and 4194304 != 0) null else camoId,
            if (mask and 8388608 != 0) null else camoFinish,
            if (mask and 16777216 != 0) null else camoBase64,
        )

        /** The unit's cognitive core when it carries one; the AI falls back to its defaults without. */
        var core: Core? = null

        /**
         * Rarity follows the first DNA byte (about 1 in 100 is RELIC), raised one step for a unit
         * that has earned 10 sync points or more.
         */
        fun calculateRarity(): String {
            val roll = dnaSequence.take(2).toIntOrNull(16) ?: 0
            val tiers = listOf("COMMON", "UNCOMMON", "RARE", "EPIC", "LEGENDARY", "RELIC")
            var t = when {
                roll >= 253 -> 5
                roll >= 245 -> 4
                roll >= 225 -> 3
                roll >= 190 -> 2
                roll >= 130 -> 1
                else -> 0
            }
            if (syncPoints >= 10 && t < 4) t++
            return tiers[t]
        }
    }

    @Serializable
    data class ChargingDock(
        val id: Int,
        var dockedDroneId: String? = null,
        var isUnlocked: Boolean = false,
        val isPremium: Boolean = false,
    ) {
        /** The form Java callers use: bit i of [mask] set takes parameter i's default. */
        constructor(id: Int, dockedDroneId: String?, isUnlocked: Boolean, isPremium: Boolean, mask: Int, marker: Any?) : this(
            id,
            if (mask and 2 != 0) null else dockedDroneId,
            if (mask and 4 != 0) false else isUnlocked,
            if (mask and 8 != 0) false else isPremium,
        )
    }

    @Serializable
    data class InventoryPart(
        val uuid: String = UUID.randomUUID().toString(),
        val partId: String,
        var oilLevel: Int = 0,
        var customColor: Int = 0,
    )

    @Serializable
    data class BattleResult(
        val droneName: String = "",
        val opponentName: String = "",
        val won: Boolean = false,
        val plunder: Int = 0,
        val droneDna: String = "",
        val droneAlloyIndex: Int = 0,
        val opponentDna: String = "",
        val opponentAlloyIndex: Int = 0,
        val timestamp: Long = 0L,
    )

    @Serializable
    data class CartridgeProgress(
        var defeatCount: Int = 0,
        var extracted: Boolean = false,
    ) {
        val isExtracted: Boolean get() = extracted
    }

    sealed class ForgeResult {
        data class Success(val drone: Drone) : ForgeResult()
        data class Failure(val reason: String) : ForgeResult()
    }

    /** The save: everything the player owns, bound to one device. */
    @Serializable
    data class KineticSave(
        val drones: MutableList<Drone> = mutableListOf(),
        val docksList: MutableList<ChargingDock> = mutableListOf(),
        val inventory: MutableList<InventoryPart> = mutableListOf(),
        var rawMaterials: Int = 0,
        var gold: Int = 0,
        var oil: Int = 0,
        var currency: Int = 0,
        var totalSteps: Long = 0L,
        val partMastery: MutableMap<String, Int> = linkedMapOf(),
        val battleHistory: MutableList<BattleResult> = mutableListOf(),
        var rewardLedger: RewardLedger? = null,
        var cartridgeTracker: MutableMap<String, CartridgeProgress>? = null,
        val championInstances: MutableList<Drone> = mutableListOf(),
        val assignedProximityBattleDroneIds: MutableList<String> = mutableListOf(),
        // Charging and battery
        var charging: Boolean = false,
        var batteryFull: Boolean = false,
        var chargingTimeLeft: Int = 1800,
        var totalChargerAmps: Double = 0.0,
        var bestChargerAmps: Double = 0.0,
        var lastDockTickTime: Long = 0L,
        var lastEnergyTickMs: Long = 0L,
        var goldAccumulator: Float = 0f,
        var oilAccumulator: Float = 0f,
        var chargeDayKey: Int = 0,
        var chargeSessionsToday: Int = 0,
        var chargeEarnUsedSec: Int = 0,
        var chargeCooldownUntilMs: Long = 0L,
        var unlockedDocksCount: Int = 1,
        // Pro
        var proStepTrackerUnlocked: Boolean = false,
        var proStashMaterials: Int = 0,
        var proStashGold: Int = 0,
        var proStashOil: Int = 0,
        var stashCapacityBonus: Int = 0,
        var lastStashAccrualMs: Long = 0L,
        var proSubExpiryMs: Long = 0L,
        var isProSubActive: Boolean = false,
        var lastKnownLadderRank: Int = 0,
        var trackerQuestProgress: Int = 0,
        var trackerQuestGoal: Int = 0,
        var trackerQuestActive: Boolean = false,
        var materialOutputLevel: Int = 1,
        // Integrity
        var hardwareBinding: String = "",
        var fingerprint: String = "",
        var sealedAtMs: Long = 0L,
        var infected: Boolean = false,
        var infectionReason: String? = null,
    ) {
        val isCharging: Boolean get() = charging
        val isBatteryFull: Boolean get() = batteryFull
    }
}
