package com.zenmefen.game.support

import com.google.android.filament.Camera
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.SwapChain
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.defenseLevel
import com.zenmefen.game.domain.massTb
import com.zenmefen.game.domain.mobilityPower
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.server.PhysicsEngine
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

// This excerpt is one part of a larger tactical renderer class. It holds the scene's
// visual state and the logic that lays out, showcases and frames the units.
// Members used here, declared in other parts:
//   fun getRangeController(): TurretController
//   fun spawnUnit(snapshot: PhysicsEngine.UnitSnapshot, set: Set<String>)
//   fun destroyObject(zl: WidgetStyle)
class TacticalRenderer {

    @JvmField var orbitAngle: Float = 0f

    @JvmField var erosionMaterial: Material? = null

    @JvmField var emissiveMaterial: Material? = null

    @JvmField var emissiveInstance: MaterialInstance? = null

    @JvmField var focusId: String? = null

    @JvmField var accentMaterial: Material? = null

    @JvmField var armName: String? = null

    @JvmField var accentInstance: MaterialInstance? = null

    @JvmField var centroidX: Float = 0f

    @JvmField var centroidZ: Float = 0f

    @JvmField var spinSpeed: Float = 0f

    @JvmField var centroidUpdated: Boolean = false

    @JvmField var tiltAngle: Float = 0f

    @JvmField var viewportMask: Boolean = false

    @JvmField var ambientLight: MeshBuffers2? = null

    @JvmField var cullRadius: Float = 0f

    @JvmField var primaryIndex: Int = 0

    @JvmField var pipIndex: Int = 0

    @JvmField var accumulator: Double = 0.0

    @JvmField var cinematicMode: Boolean = false

    @JvmField var galleryMode: Boolean = false

    @JvmField var swapChain: SwapChain? = null

    @JvmField var panX: Float = 0f

    @JvmField var panZ: Float = 0f

    @JvmField var anchor: WidgetStyle? = null

    @JvmField var drone: KineticDataEngine.Drone? = null

    @JvmField val instanceCache: ConcurrentHashMap<Any, Any>

    @JvmField val renderer: Renderer

    @JvmField val cameras: Array<Array<Camera>>

    @JvmField var pipMode: ArenaState? = null

    @JvmField val units: ConcurrentHashMap<String, WidgetStyle>

    @JvmField var cameraDistance: Float = 0f

    @JvmField var cameraHeight: Float = 0f

    @JvmField val cameraOffset: FloatArray

    @JvmField var exposure: Float = 0f

    @JvmField val galleryPositions: HashMap<String, Pair3>

    @JvmField var fittedCameraDistance: Float = 0f

    @JvmField var cameraFov: Float = 0f

    @JvmField var targetCameraDistance: Float = 0f

    @JvmField val ambientEntity: Int

    @JvmField val sceneAssets: SceneAssets

    @JvmField val hudRenderer: TurretController?

    @JvmField val renderables: IntArray

    fun layoutUnits(formation: String) {
        if (!galleryMode) return
        val keys: MutableSet<String> = galleryPositions.keys
        val ids: List<String> = CollectionUtils.toList(keys)
        val n: Int = ids.size
        if (n == 0) return
        val spacing: Float = 13f
        for ((i, id) in ids.withIndex()) {
            // Locale.ROOT keeps the case mapping independent of the device locale, so a name like
            // "wedge" still matches. Unknown formations fall through to a single centred line.
            val pos: Pair3 = when (formation.uppercase(Locale.ROOT)) {
                "HERO" -> if (i == 0) {
                    // The leader stands alone in front; the rest form a row behind.
                    Pair3(0f, -17.550001f)
                } else {
                    // maxOf keeps the row size at least 1. With n = 4 the row holds 3 units at x =
                    // -14.95, 0 and 14.95, since 13 × 1.15 = 14.95.
                    val rowSize: Int = maxOf(n - 1, 1)
                    Pair3(((i - 1) - (rowSize - 1) / 2.0f) * spacing * 1.15f, 11.7f)
                }
                "WEDGE" -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing,
                    abs((i - (n - 1) / 2.0f)) * spacing * 0.72f,
                )
                "COLUMN" -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing * 0.55f,
                    (i - (n - 1) / 2.0f) * spacing * 0.95f,
                )
                else -> Pair3(
                    (i - (n - 1) / 2.0f) * spacing,
                    0f,
                )
            }
            val px: Float = (pos.first as Number).toFloat()
            val pz: Float = (pos.second as Number).toFloat()
            units.get(id)?.let {
                // Both min and max are set to the same value, which collapses the unit's bounds
                // onto its slot.
                it.minX = px
                it.spacing = pz
                it.maxX = px
                it.padding = pz
                it.minY = 1f
                it.margin = 1f
            }
            // The stored position is the laid-out slot, even when no unit exists for this id.
            galleryPositions.put(id, Pair3(px, pz))
        }
        panX = 0f
        panZ = 0f
        // Current and target distance start equal, so the camera begins already framed at the
        // fitted distance.
        fittedCameraDistance = FormatUtil.frameDistance(n, 13f, 0.42f, 44f)
        targetCameraDistance = fittedCameraDistance
        // The hero layout uses a narrower field of view than the other formations.
        cameraFov = if (formation.equals("HERO", ignoreCase = true)) 0.16f else 0.22f
        orbitAngle = 0f
        cameraHeight = 14f
    }

    fun getSpinSpeed(): Float {
        return spinSpeed
    }

    fun showDrone(drone: KineticDataEngine.Drone) {
        cinematicMode = true
        this.drone = drone
        // Every existing unit is destroyed before the map is cleared, so none loses its reference
        // while still alive.
        for (obj in units.values) {
            destroyObject(obj)
        }
        units.clear()
        spawnUnit(
            PhysicsEngine.UnitSnapshot(
                "showcase",
                0.0,
                1.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                drone.proceduralType,
                drone.dnaSequence,
                "showcase",
                0,
                false,
                100.0,
                100.0,
                false,
                drone.massTb,
                drone.defenseLevel,
                drone.mobilityPower,
                ListUtils.listOf(drone.coatAlloy.hexColor),
                CollectionUtils.toArrayList(drone.grid),
                drone.intelLevel,
                "",
                100.0,
                drone.name,
                when (drone.calculateRarity()) {
                    "UNCOMMON" -> 1
                    "RARE" -> 2
                    "EPIC" -> 3
                    "LEGENDARY", "RELIC" -> 4
                    else -> 0
                },
                "standard",
                "default",
                false,
                null,
                null,
                cooldown = 0.0,
                skin = drone.camoId,
                skinFinish = drone.camoFinish,
            ),
            NoCommand.INSTANCE,
        )
        // This lookup relies on the id "showcase" passed to spawnUnit above.
        anchor = units.get("showcase")
        cameraHeight = (if (drone.proceduralType == "interceptor") 20f else 6.5f)
        anchor?.let {
            // getRangeController is only called when a HUD renderer exists, thanks to
            // short-circuit evaluation.
            val offset: Float = if (hudRenderer != null && getRangeController().active) -30f else 0f
            it.minX = offset
            it.maxX = offset
        }
        pipMode = ArenaState.SINGLE_PIP
        pipIndex = 0
        targetCameraDistance = 45f
        // The value is π/8 radians, or 22.5°.
        cameraFov = 0.3926991f
    }

    fun getTiltAngle(): Float {
        return tiltAngle
    }

    fun setPointerPosition(x: Float, z: Float) {
        // An explicit point replaces any focused unit, and the flag marks the centroid as changed.
        focusId = null
        centroidX = x
        centroidZ = z
        centroidUpdated = true
    }

    fun getCameraDistance(): Float {
        return cameraDistance
    }

    fun applyFramingPreset(style: String) {
        // Only the target distance changes. Unknown styles leave it as it is.
        when (style.uppercase(Locale.ROOT)) {
            "TACTICAL" -> targetCameraDistance = 25f
            "CLOSE" -> targetCameraDistance = 12f
            "COMMAND", "AERIAL" -> targetCameraDistance = 50f
            else -> {}
        }
    }

    fun getCameraHeight(): Float {
        return cameraHeight
    }

}
