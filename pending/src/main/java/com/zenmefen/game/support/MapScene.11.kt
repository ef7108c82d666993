package com.zenmefen.game.support

import android.content.Context
import android.opengl.Matrix
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.android.filament.Box
import com.google.android.filament.Camera
import com.google.android.filament.Colors
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.View
import com.google.android.filament.android.DisplayHelper
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Quản lý swapchain Filament và cập nhật trạng thái hiển thị của các đơn vị từ snapshot máy chủ.
 */
class MapScene {

    var terrainMaterial: Material? = null
    lateinit var vfxEmissiveMaterial: Material
    var customCamoInstance: MaterialInstance? = null
    var released = false
    var shieldEffect: OverlayScene? = null
    var cameraShakeIntensity = 0f
    var lastUpdateNanos: Long = 0
    var postProcessEnabled = false
    var glowInstance: MaterialInstance? = null
    var checkerMaterial: Material? = null
    var brightness = 0f
    var frameCounter = 0
    var accumulator = 0.0
    var swapChain: SwapChain? = null
    lateinit var context: Context
    lateinit var surfaceView: SurfaceView
    lateinit var baseScale: FloatArray
    lateinit var engine: Engine
    lateinit var renderer: Renderer
    lateinit var scene: Scene
    lateinit var view: View
    lateinit var cameras: Array<Array<Camera>>
    var pipMode: ArenaState? = null
    lateinit var displayHelper: DisplayHelper
    lateinit var meshFactory: MeshFactory
    lateinit var terrain: Terrain
    lateinit var units: ConcurrentHashMap<String, Squad>
    lateinit var meshCache: LinkedHashMap<PrimitiveShape, MeshBuffers>
    lateinit var drawQueue: ArrayList<Any>
    var particleCap = 0
    lateinit var viewMatrix: FloatArray
    var zoomLevel = 0f
    var clampColor = false
    var accumulatedTime = 0.0
    var quality: QualityLevel? = null
    var cullRadius = 0f
    var baseScale2 = 0f
    lateinit var effectPool: AssetLoader
    lateinit var matrixBuffer: FloatArray
    var supportsPostProcess = false
    lateinit var swayEngine: WeatherController
    lateinit var matrixBuffer2: FloatArray
    lateinit var effectEntities: IntArray
    lateinit var bridgeEntities: ArrayList<Any>
    lateinit var matrixBuffer3: FloatArray

    fun applySnapshot(snapshot: UnitSnapshot) {
        val unit = units[snapshot.id] ?: return
        val meshes = unit.meshes
        val type = unit.texKey
        // A non-positive maxHp counts as full health, so the ratio never divides by zero. Example:
        // hp 30 of maxHp 120 gives 0.25.
        val hpRatio = if (snapshot.maxHp > 0.0) (snapshot.hp / snapshot.maxHp).toFloat() else 1.0f
        val components = when (snapshot.type) {
            "station", "city_node" -> listOf("CORE", "BRIDGE", "SILO", "VENT", "SHIELD")
            "fighter", "air", "interceptor" -> listOf("COCKPIT", "FUSELAGE", "L_WING", "R_WING", "PROPULSION")
            "harvester" -> listOf("BRIDGE", "SILO", "MAW", "TREADS", "VENT")
            "tank" -> listOf("HULL", "TURRET", "L_TREAD", "R_TREAD", "ENGINE")
            "infantry", "goliath", "warrior" -> listOf("HEAD", "CORE", "L_ARM", "R_ARM", "L_LEG", "R_LEG")
            else -> emptyList()
        }
        val componentHealth = LinkedHashMap<String, Float>()
        // Each component reads one bit of destroyedComponentsMask. Names missing from the table,
        // such as SHIELD and MAW, all share bit 5. A set bit forces 0, otherwise the value is
        // hpRatio × 100. Example: ratio 0.25 with bit clear gives 25.0.
        for (name in components) {
            // Bit của thành phần trong mask thành phần bị phá hủy
            val bit = when (name) {
                "FUSELAGE", "CORE", "HULL", "BOILER" -> 0
                "TURRET", "HEAD", "COCKPIT", "BRIDGE" -> 1
                "L_WING", "TREADS", "L_ARM", "L_TREAD" -> 2
                "R_WING", "R_TREAD", "SILO", "R_ARM" -> 3
                "VENT", "PROPULSION", "L_LEG", "ENGINE" -> 4
                else -> 5
            }
            componentHealth[name] =
                if ((snapshot.destroyedComponentsMask and (1 shl bit)) != 0) 0.0f else hpRatio * 100.0f
        }
        unit.componentHealth = componentHealth
        unit.x = snapshot.x.toFloat()
        unit.y = snapshot.y.toFloat()
        unit.z = snapshot.z.toFloat()
        unit.vx = snapshot.vx.toFloat()
        unit.vy = snapshot.vy.toFloat()
        unit.vz = snapshot.vz.toFloat()
        unit.downed = snapshot.isDowned
        // This runs only when the crewed flag differs from what is shown. If root is 0, crewShown
        // stays false and the next snapshot tries again.
        if (snapshot.type == "harvester" && snapshot.isCrewed != unit.crewShown) {
            if (snapshot.isCrewed) {
                val crewEntities = unit.crewEntities
                // The empty-list check keeps a repeat call from stacking a second set of crew
                // entities.
                if (!unit.crewShown && crewEntities.isEmpty()) {
                    val engine = this.engine
                    val transformManager = engine.transformManager
                    val root = transformManager.getInstance(unit.entity)
                    if (root != 0) {
                        unit.crewShown = true
                        // One emissive instance is shared by all three crew parts.
                        val material = vfxEmissiveMaterial.createInstance()
                        val color = teamColor(unit.teamIndex, unit.squadColor)
                        material.setParameter("baseColor", color[0], color[1], color[2], 1.0f)
                        setEmissiveStrength(material, 2.5f)
                        unit.crewMaterial = material
                        val crewParts = listOf(
                            PartSpec(PrimitiveShape.CAPSULE, floatArrayOf(0.26f, 0.44f, 0.26f),
                                floatArrayOf(0.0f, 1.15f, -0.35f), 0.0f),
                            PartSpec(PrimitiveShape.HEMISPHERE, floatArrayOf(0.17f, 0.14f, 0.17f),
                                floatArrayOf(0.0f, 1.42f, -0.35f), 0.0f),
                            PartSpec(PrimitiveShape.CYLINDER, floatArrayOf(0.05f, 0.4f, 0.05f),
                                floatArrayOf(0.17f, 1.28f, -0.14f), 75.0f)
                        )
                        for (part in crewParts) {
                            // Meshes are cached per shape and shared across every unit.
                            val mesh = meshCache.getOrPut(part.shape) { meshFactory.createMesh(part.shape) }
                            val entity = engine.entityManager.create()
                            RenderableManager.Builder(1).boundingBox(Box(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f))
                                .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                                .material(0, material).castShadows(false).receiveShadows(false).build(engine, entity)
                            transformManager.create(entity)
                            val instance = transformManager.getInstance(entity)
                            // Parenting to the unit root makes the crew follow the unit's
                            // transform.
                            transformManager.setParent(instance, root)
                            val matrix = matrixBuffer
                            Matrix.setIdentityM(matrix, 0)
                            val offset = part.offset
                            Matrix.translateM(matrix, 0, offset[0], offset[1], offset[2])
                            val pitch = part.pitch
                            if (pitch != 0.0f) {
                                Matrix.rotateM(matrixBuffer, 0, pitch, 1.0f, 0.0f, 0.0f)
                            }
                            val scale = part.scale
                            Matrix.scaleM(matrix, 0, scale[0], scale[1], scale[2])
                            transformManager.setTransform(instance, matrix)
                            scene.addEntity(entity)
                            crewEntities.add(entity)
                        }
                    }
                }
            } else {
                removeCrewVisuals(unit)
            }
        }
        unit.teamIndex = snapshot.teamIndex
        unit.team = snapshot.team ?: ""
        if (snapshot.items != unit.items) {
            unit.items = snapshot.items
            // Attachments are patched in place only when meshes exist and none has a negative
            // slot. Otherwise the whole model is rebuilt.
            if (meshes.isNotEmpty() && meshes.none { it.slot < 0 }) {
                refreshAttachments(snapshot, unit, unit.attachedItems)
            } else {
                modelBuilder().requestRebuild(snapshot)
            }
        }
        // Overall health is the lower of the hull ratio and CORE/100. Types without a CORE fall
        // back to 100, so only hpRatio counts. A destroyed CORE drops health to 0 whatever hp
        // says.
        unit.health = minOf(hpRatio, (componentHealth["CORE"] ?: 100.0f) / 100.0f).coerceIn(0.0f, 1.0f)
        if (unit.model != null) {
            for ((key, value) in componentHealth) {
                // The set add succeeds only once per key, so each broken component scatters its
                // parts a single time.
                if (value <= 0.0f && unit.destroyedParts.add(key)) {
                    val parts = when (key) {
                        "L_WING" -> listOf("wing_l")
                        "R_WING" -> listOf("wing_r")
                        "TURRET" -> listOf("turret_upper")
                        "PROPULSION" -> listOf("wpn_turbine_l", "wpn_turbine_r")
                        "L_ARM" -> listOf("wpn_core_l")
                        "R_ARM" -> listOf("wpn_core_r")
                        else -> emptyList()
                    }
                    for (part in parts) {
                        scatterParts(unit, part)
                    }
                }
            }
        }
        // type is the unit's texKey read at entry, not snapshot.type.
        if (type == "city_node") {
            if ((componentHealth["SHIELD"] ?: 0.0f) > 0.0f) {
                val shield = shieldEffect
                if (shield != null) {
                    val id = snapshot.id
                    val color = teamColor(unit.teamIndex, unit.squadColor)
                    val center = floatArrayOf(unit.renderX, unit.renderY + 1.0f, unit.renderZ)
                    val analytic = shield.analytic
                    val shieldEngine = shield.engine
                    val entries = shield.entries
                    // At most one shield entry exists per snapshot id. Later snapshots reuse it
                    // and do not move it.
                    if (!entries.containsKey(id)) {
                        val instance = shield.material.createInstance()
                        instance.setParameter("shieldColor", Colors.RgbType.LINEAR, color[0], color[1], color[2])
                        instance.setParameter("opacity", 0.45f)
                        instance.setParameter("fresnelPower", 2.5f)
                        instance.setParameter("pulsePhase", 0.0f)
                        if (analytic) {
                            instance.setParameter("center", center[0], center[1], center[2])
                            instance.setParameter("radius", 5.5f)
                        }
                        val entity = EntityManager.get().create()
                        RenderableManager.Builder(1)
                            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, shield.vertexBuffer.value,
                                shield.indexBuffer.value).material(0, instance).castShadows(false)
                            .receiveShadows(false).build(shieldEngine, entity)
                        shieldEngine.transformManager.create(entity)
                        val scale = if (analytic) 6.9212f else 5.5f
                        // The matrix is column-major: uniform scale on the diagonal and the center
                        // in elements 12–14.
                        shieldEngine.transformManager.setTransform(
                            shieldEngine.transformManager.getInstance(entity),
                            floatArrayOf(scale, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f,
                                center[0], center[1], center[2], 1.0f)
                        )
                        shield.scene.addEntity(entity)
                        entries[id] = ShieldEntry(entity, instance)
                    }
                }
                if (unit.health < unit.lastHealth) {
                    shieldEffect?.entries?.get(snapshot.id)?.alpha = 1.0f
                }
            }
        }
        val health = unit.health
        // A shake is triggered only by a drop of more than 0.02. Example: health 0.5 with hitScale
        // 1 gives 0.4. The result is capped at 0.9.
        if (health < unit.lastHealth - 0.02f) {
            val shake = (1.0f - health) * 0.8f * unit.hitScale
            unit.hitShake = if (shake > 0.9f) 0.9f else shake
            unit.hitOffsetX = (Math.random().toFloat() - 0.5f) * 1.4f
            unit.hitOffsetY = Math.random().toFloat() * 1.2f + 0.6f
            unit.hitOffsetZ = (Math.random().toFloat() - 0.5f) * 1.4f
        }
        // This must stay after the shield and shake checks, which compare against the old value.
        unit.lastHealth = unit.health
        unit.thrusting = snapshot.thrusting
        unit.squadColor = snapshot.squadColor
        unit.aiStatus = snapshot.aiStatus
        unit.squadId = snapshot.squadId
        unit.stance = snapshot.stance
        unit.squadQueueLen = snapshot.squadQueueLen
        unit.skillAura = snapshot.skillAura
        unit.focusTargetId = snapshot.focusTargetId
        val previousAmmo = unit.ammo
        val ammo = snapshot.ammo
        // The flash fires only on a decrease to a non-negative count.
        if (ammo >= 0 && ammo < previousAmmo) {
            unit.ammoFlash = 1.0f
        }
        unit.ammo = snapshot.ammo
        unit.customCamoPath = snapshot.customCamoPath
        val vx = snapshot.vx
        val vz = snapshot.vz
        // Horizontal speed above 0.1 sets moveYaw from atan2(vx, vz), measured from +Z toward +X.
        // While downed, moveYaw keeps its last value. Tanks and goliaths also keep it when slow.
        if (sqrt(vx * vx + vz * vz).toFloat() > 0.1f && !snapshot.isDowned) {
            unit.moveYaw = atan2(snapshot.vx.toFloat(), snapshot.vz.toFloat()) * 180.0f / 3.1415927f
        } else if (!snapshot.isDowned && type != "tank" && type != "goliath") {
            unit.moveYaw = (snapshot.facingYaw * 180.0 / 3.141592653589793).toFloat()
        }
        // Facing is frozen while downed.
        if (!snapshot.isDowned) {
            unit.facingYaw = (snapshot.facingYaw * 180.0 / 3.141592653589793).toFloat()
        }
        unit.targetBarrelPitch = snapshot.targetBarrelPitch
    }

    /** Chọn mức LOD theo bình phương khoảng cách tới camera. */
    fun updateLod(unit: Squad, distanceSq: Float) {
        val lods = unit.lodMeshes ?: return
        if (lods.size < 2) return
        // The cut-offs are squared distances: 3600 = 60² and 19600 = 140².
        var level = when {
            distanceSq < 3600.0f -> 0
            distanceSq < 19600.0f -> 1
            else -> 2
        }
        // The level is clamped to the highest key present. A missing key returns without changing
        // lodLevel, so the next call retries.
        val maxLevel = lods.keys.maxOrNull() ?: 0
        if (level > maxLevel) {
            level = maxLevel
        }
        if (level != unit.lodLevel) {
            val lod = lods[level] ?: return
            val mesh = unit.meshes.firstOrNull() ?: return
            val renderableManager = engine.renderableManager
            val instance = renderableManager.getInstance(mesh.entity)
            if (instance != 0) {
                try {
                    renderableManager.setGeometryAt(instance, 0,
                        RenderableManager.PrimitiveType.TRIANGLES, lod.vertexBuffer, lod.indexBuffer, 0, lod.indexCount)
                    // lodLevel is updated only after the swap succeeds. A thrown error leaves it
                    // unchanged for a retry.
                    unit.lodLevel = level
                } catch (_: Throwable) {}
            }
        }
    }

    fun onSurfaceCreated(holder: SurfaceHolder) {
        val chain = swapChain
        val engine = this.engine
        // The old chain is destroyed before the new one is created, so only one swap chain exists
        // per surface.
        if (chain != null) {
            engine.destroySwapChain(chain)
        }
        swapChain = engine.createSwapChain(holder.surface)
        val displayMetrics = context.resources.displayMetrics
        val surface = surfaceView
        // A view not yet laid out reports 0, so display metrics stand in for its size.
        setViewportSize(
            if (surface.width > 0) surface.width else displayMetrics.widthPixels,
            if (surface.height > 0) surface.height else displayMetrics.heightPixels
        )
        // One frame is drawn at once so the new surface isn't blank. Failures here are ignored.
        try {
            renderFrame(System.nanoTime())
        } catch (_: Throwable) {}
    }

    fun emitDamageEffects() {
        // frameCounter sets the emission cadence: downed units every 8th frame, smoke every 10th,
        // fire every 6th.
        frameCounter++
        for (unit in units.values) {
            if (unit.removed || unit.hidden) continue
            if (unit.downed) {
                if (frameCounter % 8 == 0) {
                    spawnParticles(unit.renderX.toDouble(), unit.renderY + 0.3, unit.renderZ.toDouble(),
                        2, 0.6f, 0x222222, "smoke", 1.1f)
                }
                // Downed units emit only smoke and skip the damage effects below.
                continue
            }
            // This reads lastHealth, which applySnapshot sets from the latest snapshot.
            val health = unit.lastHealth
            if (health <= 0.5f && frameCounter % 10 == 0) {
                val x = unit.renderX + (Random.nextFloat() - 0.5) * 0.4
                val y = unit.renderY + 0.6
                val z = unit.renderZ + (Random.nextFloat() - 0.5) * 0.4
                spawnParticles(x, y, z, 1, 0.35f, 0x2A2A2A, "smoke", 0.85f, 0.8f)
            }
            // Units at or below 0.25 also pass the 0.5 check, so they get both smoke and fire.
            if (health <= 0.25f && frameCounter % 6 == 0) {
                val x = unit.renderX + (Random.nextFloat() - 0.5) * 0.5
                val y = unit.renderY + 0.4
                val z = unit.renderZ + (Random.nextFloat() - 0.5) * 0.5
                spawnParticles(x, y, z, 1, 0.7f, kind = "fire", life = 0.75f)
                // Sparks follow about 45% of fire emissions.
                if (Random.nextFloat() < 0.45f) {
                    val sparkX = unit.renderX + (Random.nextFloat() - 0.5) * 0.3
                    val sparkY = unit.renderY + 0.5
                    val sparkZ = unit.renderZ + (Random.nextFloat() - 0.5) * 0.3
                    spawnParticles(sparkX, sparkY, sparkZ, 2, 2.2f, 0xFFEE44, "spark", 0.5f)
                }
            }
        }
    }

    fun refreshColorGrading() {
        if (!released) {
            clampColor = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
                .getBoolean("vfx_glow_clamp", false)
            // clampColor is refreshed even on LOW, but LOW never applies color grading.
            if (quality != QualityLevel.LOW) {
                view.setColorGrading(buildColorGrading())
            }
        }
    }

    fun releaseSwapChain() {
        if (!released) {
            val chain = swapChain
            // The field is cleared before destroying, so no later call reuses the dead chain. Once
            // released, this does nothing.
            swapChain = null
            if (chain != null) {
                engine.destroySwapChain(chain)
            }
        }
    }
}
