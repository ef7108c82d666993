package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/**
 * A unit as the host screen draws it: its root entity and parts, what the last match snapshot said
 * of it, and the per-frame render state (smoothed position and heading, damage flashes, sinking,
 * the entities of its markers and effects). The scene also reads it as its `Squad`.
 */
class SceneObject(
    /** The unit's id, also the key of its label. */
    val name: String,
    /** The root entity; the parts hang under it. */
    val type: Int,
    val parts: MutableList<UnitPart>,
    /** How many damage marks (the snapshot's active voxels) its parts were last built with. */
    var depth: Int,
    var group: String?,
    var stance: String,
    var squadQueueLen: Int,
    val displayName: String,
    /** The unit kind ("tank", "air", "station" …). */
    val tag: String,
    var teamIndex: Int,
    var teamName: String,
    /** The unit's DNA, whose bakes its parts take. */
    val dnaSequence: String,
    var aiStatus: String,
    var customCamoPath: String?,
    var items: List<String>,
) {
    /** The appearance key (finish, camo, colour, team) the parts were built with. */
    var lang: String = ""
    val rootEntity: Int get() = type
    val entity: Int get() = type
    val teamId: Int get() = teamIndex
    val team: Int get() = teamIndex
    val index: Int get() = teamIndex
    val id: String get() = name

    // Snapshot position and velocity
    var x = 0f
    var y = 0f
    var z = 0f
    var vx = 0f
    var vy = 0f
    var vz = 0f

    // Render position, label position and its drift
    var spacing = 0f
    var margin = 0.5f
    var padding = 0f
    // The snapshot position is also the target the render position glides to.
    var minX: Float get() = x; set(value) { x = value }
    var minY: Float get() = y; set(value) { y = value }
    var maxX: Float get() = z; set(value) { z = value }
    // The snapshot velocity under the names the frame's glide and missile heading read.
    var maxY: Float get() = vx; set(value) { vx = value }
    var anchorX: Float get() = vy; set(value) { vy = value }
    var anchorY: Float get() = vz; set(value) { vz = value }
    // The render position under the names the scene's other parts read.
    var renderX: Float get() = spacing; set(value) { spacing = value }
    var renderY: Float get() = margin; set(value) { margin = value }
    var renderZ: Float get() = padding; set(value) { padding = value }
    var debugScale: Float get() = margin; set(value) { margin = value }
    // The render position under the names the spawn starts it by, at the snapshot position.
    var lastX: Float get() = spacing; set(value) { spacing = value }
    var lastY: Float get() = margin; set(value) { margin = value }
    var lastZ: Float get() = padding; set(value) { padding = value }
    // The snapshot position under the names the particles' drift and burn near units read.
    var elevation: Float get() = y; set(value) { y = value }
    var tileX: Float get() = x; set(value) { x = value }
    var tileY: Float get() = z; set(value) { z = value }

    // Heading (opacity towards velocity, the snapshot's moveYaw), turret heading (weight towards gap,
    // its facingYaw), barrel pitch (elapsedTime towards pending, its targetBarrelPitch, at rate carry), recoil
    var opacity = 0f
    var velocity: Float get() = moveYaw; set(value) { moveYaw = value }
    var weight = 0f
    var gap: Float get() = facingYaw; set(value) { facingYaw = value }
    var elapsedTime = 0f
    var carry = 0f
    var pending: Float get() = targetBarrelPitch; set(value) { targetBarrelPitch = value }
    var frameRate = 0f
    var epsilon = 0f
    // The snapshot's hull and turret headings under the names the chase and cockpit cameras read.
    var heading: Float get() = moveYaw; set(value) { moveYaw = value }
    var facing: Float get() = facingYaw; set(value) { facingYaw = value }
    var facingYaw = 0f
    var moveYaw = 0f
    var targetBarrelPitch = 0f

    fun resetVelocity() {
        velocity = 0f
    }

    fun resetGap() {
        gap = 0f
    }

    fun resetSmoothing() {
        pending = 0f
    }

    // Health, hits and death
    var smoothing: Float get() = health; set(value) { health = value }
    var scale = 1f
    var health = 1f
    var lastHealth = 1f
    val styles: Map<String, Float> get() = componentHealth
    var componentHealth: Map<String, Float> = emptyMap()
    val destroyedParts: MutableSet<String> = HashSet()
    var marginX = 0f
    var marginY = 0f
    var paddingX = 0f
    var lastScale = 0f
    var hitScale = 1f
    var hitShake = 0f
    var hitOffsetX = 0f
    var hitOffsetY = 0f
    var hitOffsetZ = 0f
    var width = 0f
    var height = 0f
    var alpha = 0f
    var rotation = 0f
    var speed = 0f
    var ammo = 0
    var ammoFlash = 0f
    var dirty = false
    var offsetX = 0f
    var sinkTime = 0f
    var depthBias = 0f
    var downed = false
    val isDead: Boolean get() = downed
    var removed = false
    // The AI state the snapshot hands as its AI status; the frame spins an air unit that is CRASHING.
    val state: String get() = aiStatus

    // Time, scale and flags
    var progress = 0f
    var elapsed = 0f
    var baseScale = 1f
    var pressed = false
    var isHidden = false
    val hidden: Boolean get() = isHidden
    // Its engine's thrust (the snapshot's thrusting): aircraft draw contrails and lights pulse while it runs.
    val isLocked: Boolean get() = thrusting
    val locked: Boolean get() = isLocked
    var isEnabled = false
    var thrusting = false
    var visibleFlag = false
    var beamStrength = 0f

    fun enable() {
        isEnabled = true
    }

    // Team colour and look
    var squadColor: Int? = null
    // The squad's colour, which overrides the team's where it is set.
    val tint: Int? get() = squadColor
    var squadId: String? = null
    val paletteIndex: Int get() = teamIndex
    // The team's palette row its parts are coloured with when no squad colour is set.
    val zIndex: Int get() = teamIndex
    // The custom camo its parts wear; their base colour stays white under it.
    val url: String? get() = customCamoPath
    var skillAura = ""
    var focusTargetId: String? = null
    var label: String? = null
    // The unit's status (STUNNED, TURRET …) the snapshot hands as its AI status.
    var text: String? get() = aiStatus; set(value) { aiStatus = value ?: "" }
    // The ability tag (ghost, dome, entrench) the snapshot hands as its aura.
    var caption: String? get() = skillAura; set(value) { skillAura = value ?: "" }
    // The unit it focuses its fire on; the scene marks every such target.
    val hint: String? get() = focusTargetId
    // The owner the snapshot hands as its team; the nemesis crown and the intel uplink's filter match it.
    val shader: String? get() = teamName
    // The kind the unit was spawned as; the city node's shield reads it.
    val texKey: String? get() = tag
    var category: String? = null
    var attachedItems: List<String> = emptyList()
    // The baked segments' parents, which the death scatter follows from a section to those under it.
    val attributes: Map<String, String?> get() = parentByPart
    var materialBlend = 0f
    var commandCount = 0
    var frames = 0

    /** Whether the local player owns the unit. */
    var isPlayerOwned = false

    /** The animation pose its parts were last built in (0 the rest pose), and each baked segment's parent segment. */
    var animState = 0
    var parentByPart: Map<String, String?> = emptyMap()

    // Built parts (the scene also reads them as its children and meshes), voxels and LOD meshes
    val children: MutableList<UnitPart> get() = parts
    val meshes: MutableList<UnitPart> get() = parts
    var lodMeshes: Map<Int, MeshBuffers2>? = null
    var lodLevel = 0
    var model: Any? = null
    var tags: Set<Int> = emptySet()

    // Entities of the unit's light, markers, effects and crew (0 when absent)
    var mode = 0
    var lightEntity: Int
        get() = mode
        set(value) {
            mode = value
        }
    var flags: Int get() = markerEntity; set(value) { markerEntity = value }
    var markerEntity = 0
    var materialD = 0
    var variant = 0
    var variantCount = 0
    var depthCount = 0
    var layerCount = 0
    var layer = 0
    var slot = 0
    val extraList: MutableList<Int> = ArrayList()
    val crewEntities: MutableList<Int> = ArrayList()
    var crewShown = false

    // Materials the unit owns
    var material: MaterialInstance? = null
    // The marker's team tint (A), core (B, its health colour) and selection ring (C)
    var materialA: MaterialInstance? get() = teamMarkerMaterial; set(value) { teamMarkerMaterial = value }
    var materialB: MaterialInstance? get() = coreMarkerMaterial; set(value) { coreMarkerMaterial = value }
    var materialC: MaterialInstance? get() = selectionMarkerMaterial; set(value) { selectionMarkerMaterial = value }
    var materialE: MaterialInstance? = null
    var materialF: MaterialInstance? = null
    var materialG: MaterialInstance? = null
    var materialH: MaterialInstance? = null
    var materialI: MaterialInstance? = null
    var materialJ: MaterialInstance? = null
    var materialK: MaterialInstance? = null
    var materialOverride: MaterialInstance? = null
    var bodyMaterial: MaterialInstance? = null
    var teamMarkerMaterial: MaterialInstance? = null
    var selectionMarkerMaterial: MaterialInstance? = null
    var coreMarkerMaterial: MaterialInstance? = null
    var crewMaterial: MaterialInstance? = null
}
