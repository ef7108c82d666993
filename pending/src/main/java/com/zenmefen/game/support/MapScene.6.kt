package com.zenmefen.game.support

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Renderer
import com.google.android.filament.View
import com.zenmefen.game.KineticDataEngine
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class MapScene(val context: Context, val surfaceView: SurfaceView) {

    var autoOrbit = false
    var cameraYaw = 0f
    var pointFocusX = 0.0
    var pointFocusZ = 0.0
    // While positive, camera smoothing runs at the fast rate
    var snapTimer = 0f
    var pointFocus = false
    var lockCandidateId: String? = null
    var selectedId: String? = null
    var lockedTargetId: String? = null
    var flybySourceId: String? = null
    var lockTimer = 0f
    var flybyTargetId: String? = null
    var commitListener: CommanderActions? = null
    var committedTargetId: String? = null
    var tapToLock = false
    var heldCenterX = 0f
    var heldCenterZ = 0f
    var holdCenter = false
    var eyeGoalX = 0.0
    var primaryMaterial: Material? = null
    var eyeGoalY = 0.0
    var materialInstance: MaterialInstance? = null
    var eyeGoalZ = 0.0
    var lookGoalX = 0.0
    var lookGoalY = 0.0
    var secondaryMaterial: Material? = null
    var lookGoalZ = 0.0
    var tertiaryMaterial: Material? = null
    var fadeLevel = 0f
    var upZ = 0.0
    var needsRefresh = false
    var intensity = 0f
    // Camera shake amplitude; decays every frame
    var shake = 0f
    var eyeX = 0.0
    var startTime = 0L
    var lastEventTime = 0L
    var lookX = 0.0
    var activeRow = 0
    var lookY = 0.0
    var cameraMode: Int = 0
    var lookZ = 0.0
    var followUnit = false
    var lastTickTime = 0L
    var sceneHandle: SceneHandle? = null
    var closeView: Boolean = false
    var cameraX = 0.0
    var cameraY = 0.0
    var closeViewX = 0f
    var cameraZ = 0.0
    var closeViewZ = 0f
    var focusSquad: Squad? = null
    var drone: KineticDataEngine.Drone? = null
    val trackedKeys: Set<Any?>
    val renderer: Renderer
    val camera: Camera
    val view: View
    val rowCount: Int
    // Per row: [0] orbit, [1] chase, [2] cockpit, [3] top-down
    val cameras: Array<Array<Camera>>
    val terrain: Terrain
    val units: ConcurrentHashMap<String, Squad>
    val matrixScratch: FloatArray
    var upY = 0.0
    val vectorScratch: FloatArray
    var blendWeight = 0f
    var eyeY = 0.0
    var eyeZ = 0.0
    val orderedEntries: LinkedHashMap<Any?, Any?>
    var fadeTarget = 0f
    val sceneController: SceneController
    var closeViewDistance = 0f
    var cameraPitch = 0f
    var cameraDistance = 0f
    var orbitWhileFocused = false
    var pointFocusY = 0.0
    var fitDistance = 0.0
    val rowFocusIds: Array<String?>
    var autoPickStrongest = false
    var playing = false
    val sceneResource: SceneResource
    val indexBuffer: IntArray
    val floatBuffer: FloatArray
    val countBuffer: IntArray
    val lockRange: Float
    val lockDwellTime: Float
    val pendingItems: ArrayList<Any?>
    val valueBuffer: FloatArray
    val seenKeys: LinkedHashSet<Any?>
    val projectiles: HashMap<String, Projectile>
    val sampleBuffer: FloatArray

    /**
     * Three exclusive paths. A fly-by aims the main camera at a projectile's path. With no follow
     * and no point focus, every row's cameras are posed and the active one gets a smoothed shot.
     * Otherwise the main camera orbits the followed unit or focus point.
     */
    fun updateCamera(dt: Float) {
        val selected = selectedId
        // Drop a selection whose unit no longer exists.
        if (selected != null && units[selected] == null) {
            selectedId = null
        }
        // Any NaN in yaw, pitch or distance would spread into every lookAt, so reset first.
        if (cameraYaw.isNaN() || cameraPitch.isNaN() || cameraDistance.isNaN()) {
            resetCamera()
        }
        val sourceId = flybySourceId
        val targetId = flybyTargetId
        var lift = 4.0
        if (sourceId != null && targetId != null) {
            // Fly-by shot: trail the projectile (or its shooter) toward the target
            val projectile = projectiles[sourceId]
            val shooter = units[sourceId]
            val target = units[targetId]
            val start = if (projectile != null) {
                Vector3d(projectile.x.toDouble(), projectile.y.toDouble(), projectile.z.toDouble())
            } else if (shooter != null) {
                Vector3d(shooter.x.toDouble(), shooter.y.toDouble(), shooter.z.toDouble())
            } else {
                null
            }
            val velocity = if (projectile != null) {
                Vector3d(projectile.vx.toDouble(), projectile.vy.toDouble(), projectile.vz.toDouble())
            } else {
                null
            }
            // If the target or the start is missing, the ids are kept and the frame falls through
            // to the normal camera paths below.
            if (target != null && start != null) {
                val targetX = target.x.toDouble()
                val targetY = target.y + 0.5
                val targetZ = target.z.toDouble()
                // Below 0.01 speed, the heading falls back to the direction from the start to the
                // target.
                val heading = velocity?.takeIf { it.length() > 0.01 }
                    ?: Vector3d(targetX - start.x, targetY - start.y, targetZ - start.z)
                val forward = heading.normalized()
                // The eye is 11 units behind along the heading in XZ and 4 above the start. The
                // look point is the midpoint to the target.
                eyeGoalX = start.x - forward.x * 11.0
                eyeGoalY = start.y + 4.0
                eyeGoalZ = start.z - forward.z * 11.0
                lookGoalX = (targetX + start.x) * 0.5
                lookGoalY = (start.y + targetY) * 0.5
                lookGoalZ = (start.z + targetZ) * 0.5
                camera.lookAt(eyeGoalX, eyeGoalY, eyeGoalZ, lookGoalX, lookGoalY, lookGoalZ, 0.0, 1.0, 0.0)
                val dx = start.x - targetX
                val dy = start.y - targetY
                val dz = start.z - targetZ
                // The fly-by stays active while the source is 2 or more units from the target. The
                // ids are cleared only once it is closer. Both branches return early, so shake,
                // orbit and lock logic are skipped during a fly-by.
                if (!(sqrt(dz * dz + (dy * dy + dx * dx)).toFloat() < 2.0f) && (projectile != null || shooter != null)) {
                    return
                }
                flybySourceId = null
                flybyTargetId = null
                return
            }
        }
        if (autoOrbit && playing) {
            // Auto-orbit adds 0.06 rad per second, only while playing.
            cameraYaw = 0.06f * dt + cameraYaw
        }
        val shakeNow = shake
        var centerX: Double
        var centerY: Double
        // The offset amplitude is shake² * 2, so shake 0.5 gives up to ±0.5. The 0.92 decay is
        // applied per frame, not per second.
        if (shakeNow > 0.01f) {
            val amount = (shakeNow * shakeNow).toDouble()
            centerX = (Random.nextDouble() * 2.0 - 1.0) * amount * 2.0
            centerY = (Random.nextDouble() * 2.0 - 1.0) * amount * 2.0
            shake *= 0.92f
        } else {
            centerX = 0.0
            centerY = 0.0
        }
        val following = followUnit
        val centerZ: Double
        // A null focusSquad centres the view on the origin, plus any shake offset.
        if (following) {
            val squad = focusSquad
            centerX += squad?.x?.toDouble() ?: 0.0
            centerY = (squad?.y?.toDouble() ?: 0.0) + centerY
            centerZ = squad?.z?.toDouble() ?: 0.0
        } else if (pointFocus) {
            centerX += pointFocusX
            centerY = pointFocusY + centerY
            centerZ = pointFocusZ
        } else {
            centerZ = 0.0
        }
        val focused = pointFocus
        if (!focused && !following) {
            val options = View.DepthOfFieldOptions()
            options.enabled = false
            view.setDepthOfFieldOptions(options)
            val rows = rowCount
            // A team outside 0..rows-1 is clamped into the first or last row. rowCount must be at
            // least 1, because coerceIn throws on an empty range.
            val byRow = Array<MutableList<Squad>>(rows) { ArrayList() }
            for (squad in units.values) {
                byRow[squad.team.coerceIn(0, rows - 1)].add(squad)
            }
            for (row in 0 until rows) {
                val members = byRow[row]
                if (members.isEmpty()) {
                    // Empty row: slow orbit around the map centre
                    val angle = row * Math.PI / 3.0 + (if (playing) System.currentTimeMillis() / 2000.0 else 0.0)
                    val x = cos(angle) * 150.0
                    val z = sin(angle) * 150.0
                    val y = terrain.heightAt(x.toFloat(), z.toFloat()) + 40.0
                    cameras[row][0].lookAt(x, y, z, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0)
                    cameras[row][1].lookAt(x * 0.5, y + 20.0, z * 0.5, x, y - 30.0, z, 0.0, 1.0, 0.0)
                    cameras[row][2].lookAt(0.0, 200.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, -1.0)
                    cameras[row][3].lookAt(x, 150.0, z, x, 0.0, z, 0.0, 0.0, -1.0)
                } else {
                    // Prefer mobile units; fall back to everything in the row
                    val mobile = members.filter {
                        it.type != "station" && it.type != "city_node" && it.type != "destructible_building"
                    }
                    val candidates = if (mobile.isEmpty()) members else mobile
                    val pinnedId = rowFocusIds[row]
                    var subject = if (pinnedId != null) {
                        // The pinned id is searched in the candidates first and then in all
                        // members, so a pinned static unit is still used when mobile ones exist.
                        candidates.firstOrNull { it.id == pinnedId } ?: members.firstOrNull { it.id == pinnedId }
                    } else {
                        null
                    }
                    if (subject == null && autoPickStrongest && playing) {
                        subject = candidates.maxByOrNull { it.score } ?: candidates[0]
                    }
                    // Candidates is never empty here, because members is non-empty and the mobile
                    // filter falls back to members.
                    val focus = subject ?: candidates[0]
                    val type = focus.type
                    var sumX = 0f
                    var sumZ = 0f
                    for (squad in candidates) {
                        sumX = squad.x + sumX
                        sumZ += squad.z
                    }
                    val avgX = sumX / candidates.size
                    val avgZ = sumZ / candidates.size
                    val ground = terrain.heightAt(avgX, avgZ)
                    val orbitY = sin(cameraPitch.toDouble()) * cameraDistance + ground
                    val ring = cos(cameraPitch.toDouble()) * cameraDistance
                    val selectedNow = selectedId?.let { units[it] }
                    val aimX = selectedNow?.x ?: avgX
                    val aimZ = selectedNow?.z ?: avgZ
                    val aimY = if (selectedNow != null) terrain.heightAt(aimX, aimZ) else ground
                    val orbitX = cos(cameraYaw.toDouble()) * ring + aimX
                    val orbitZ = sin(cameraYaw.toDouble()) * ring + aimZ
                    cameras[row][0].lookAt(orbitX, orbitY, orbitZ, aimX.toDouble(), aimY.toDouble(), aimZ.toDouble(), 0.0, 1.0, 0.0)
                    // Only the active row updates cameraX/Y/Z.
                    if (row == activeRow) {
                        cameraX = orbitX
                        cameraY = orbitY
                        cameraZ = orbitZ
                    }
                    val chaseRing = cos(cameraPitch.toDouble()) * cameraDistance
                    val chaseY = sin(cameraPitch.toDouble()) * cameraDistance + focus.y
                    val chaseYaw = Math.toRadians(focus.facing.toDouble()) + cameraYaw
                    cameras[row][1].lookAt(
                        focus.x - sin(chaseYaw) * chaseRing, chaseY, focus.z - cos(chaseYaw) * chaseRing,
                        focus.x.toDouble(), focus.y + 1.0, focus.z.toDouble(), 0.0, 1.0, 0.0
                    )
                    val isAir = type == "air" || type == "interceptor"
                    val seatHeight = if (type == "tank") 3.2f else if (isAir) 1.2f else 2.2f
                    // Heading + 180° puts the seat offset behind the unit. The look pitch sits 30°
                    // (π/6) below cameraPitch, clamped to ±0.8 rad.
                    val seatAngle = Math.toRadians((focus.heading + 180.0f).toDouble()).toFloat()
                    val seatOffset = if (isAir) 1.8f else 0.8f
                    val seatX = (sin(seatAngle) * seatOffset + focus.x).toDouble()
                    val seatY = (focus.y + seatHeight).toDouble()
                    val seatZ = (cos(seatAngle) * seatOffset + focus.z).toDouble()
                    val lookYaw = (seatAngle + cameraYaw).toDouble()
                    val lookPitch = (cameraPitch - 0.5235988f).toDouble().coerceIn(-0.8, 0.8)
                    cameras[row][2].lookAt(
                        seatX, seatY, seatZ,
                        cos(lookPitch) * sin(lookYaw) * 40.0 + seatX,
                        sin(lookPitch) * 40.0 + seatY,
                        cos(lookPitch) * cos(lookYaw) * 40.0 + seatZ,
                        0.0, 1.0, 0.0
                    )
                    cameras[row][3].lookAt(avgX.toDouble(), 150.0, avgZ.toDouble(), avgX.toDouble(), 0.0, avgZ.toDouble(), 0.0, 0.0, -1.0)
                }
            }
            val visible = units.values.filter { isFocusedTeam(it.team) }
            val framed = if (visible.isEmpty()) units.values.toList() else visible
            // With no units at all, the goals keep their previous values and the eye keeps easing
            // toward them.
            if (framed.isNotEmpty()) {
                var sumX = 0f
                var sumZ = 0f
                for (squad in framed) {
                    sumX += squad.x
                    sumZ += squad.z
                }
                var frameX = sumX / framed.size
                var frameZ = sumZ / framed.size
                var ground = terrain.heightAt(frameX, frameZ)
                when (cameraMode) {
                    0 -> {
                        // Orbit: selected unit, held centre, or fit the whole group
                        val selectedNow = selectedId?.let { units[it] }
                        val distance: Double
                        if (selectedNow != null) {
                            // Selecting a unit cancels the held centre.
                            holdCenter = false
                            frameX = selectedNow.x
                            frameZ = selectedNow.z
                            ground = terrain.heightAt(frameX, frameZ)
                            distance = cameraDistance.toDouble()
                        } else if (!holdCenter) {
                            // Falls back to all non-destroyed units when there are no matching
                            // effects. Fit distance applies only with two or more units.
                            var group: List<Squad> = getMatchingEffects()
                            if (group.isEmpty()) {
                                group = units.values.filter { !it.destroyed }
                            }
                            if (group.size >= 2) {
                                val midX = group.sumOf { it.x.toDouble() } / group.size
                                val midZ = group.sumOf { it.z.toDouble() } / group.size
                                val spread = group.maxOf { hypot(it.x - midX, it.z - midZ) }
                                // Moves 5% of the way per frame toward spread*1.7 + 45, clamped to
                                // 60..320. For example, a spread of 100 gives a goal of 215, so
                                // starting from 60 the next frame gives 60 + 0.05*155 = 67.75.
                                fitDistance = ((spread * 1.7 + 45.0).coerceIn(60.0, 320.0) - fitDistance) * 0.05 + fitDistance
                                frameX = midX.toFloat()
                                frameZ = midZ.toFloat()
                                ground = terrain.heightAt(frameX, frameZ)
                                distance = fitDistance
                            } else {
                                distance = cameraDistance.toDouble()
                            }
                        } else {
                            frameX = heldCenterX
                            frameZ = heldCenterZ
                            ground = terrain.heightAt(frameX, frameZ)
                            distance = cameraDistance.toDouble()
                        }
                        val groundY = ground.toDouble()
                        val orbitY = sin(cameraPitch.toDouble()) * distance + groundY
                        val ring = cos(cameraPitch.toDouble()) * distance
                        eyeGoalX = cos(cameraYaw.toDouble()) * ring + frameX
                        eyeGoalY = orbitY
                        eyeGoalZ = sin(cameraYaw.toDouble()) * ring + frameZ
                        lookGoalX = frameX.toDouble()
                        lookGoalY = groundY
                        lookGoalZ = frameZ.toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                    1 -> {
                        // Chase from a fixed offset angle
                        val squad = pickUnit(framed) ?: framed[0]
                        // A fixed offset of 0.78 rad (about 45°) from cameraYaw, 25 units out and
                        // 12 up.
                        eyeGoalX = cos(cameraYaw + 0.78) * 25.0 + squad.x
                        eyeGoalY = squad.y + 12.0
                        eyeGoalZ = sin(cameraYaw + 0.78) * 25.0 + squad.z
                        lookGoalX = squad.x.toDouble()
                        lookGoalY = squad.y.toDouble()
                        lookGoalZ = squad.z.toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                    2 -> {
                        // Cockpit view
                        val squad = pickUnit(framed) ?: framed[0]
                        val type = squad.type
                        val isAir = type == "air" || type == "interceptor"
                        val seatHeight = if (type == "tank") 3.2f else if (isAir) 1.2f else 1.8f
                        val seatAngle = Math.toRadians(squad.heading.toDouble()).toFloat()
                        val seatOffset = if (isAir) 1.5f else 0.4f
                        val seatX = (sin(seatAngle) * seatOffset + squad.x).toDouble()
                        val seatY = (squad.y + seatHeight).toDouble()
                        val seatZ = (cos(seatAngle) * seatOffset + squad.z).toDouble()
                        val lookYaw = (seatAngle + cameraYaw).toDouble()
                        // π/4: the view looks 45° below cameraPitch. Unlike the row cockpit above,
                        // there is no clamp and the heading is not reversed.
                        val lookPitch = (cameraPitch - 0.7853982f).toDouble()
                        eyeGoalX = seatX
                        eyeGoalY = seatY
                        eyeGoalZ = seatZ
                        lookGoalX = cos(lookPitch) * sin(lookYaw) * 35.0 + seatX
                        lookGoalY = sin(lookPitch) * 35.0 + seatY
                        lookGoalZ = cos(lookPitch) * cos(lookYaw) * 35.0 + seatZ
                        upY = 1.0
                        upZ = 0.0
                    }
                    3 -> {
                        // Top-down over the group centre
                        eyeGoalX = frameX.toDouble()
                        eyeGoalY = 150.0
                        eyeGoalZ = frameZ.toDouble()
                        lookGoalX = frameX.toDouble()
                        lookGoalY = 0.0
                        lookGoalZ = frameZ.toDouble()
                        upY = 0.0
                        upZ = -1.0
                    }
                    4 -> {
                        // Behind the unit, looking along its heading
                        val squad = pickUnit(framed) ?: framed[0]
                        val yaw = (Math.toRadians(squad.heading.toDouble()).toFloat() + cameraYaw).toDouble()
                        eyeGoalX = (squad.x - sin(yaw).toFloat() * 14.0f).toDouble()
                        eyeGoalY = (squad.y + 6.0f).toDouble()
                        eyeGoalZ = (squad.z - cos(yaw).toFloat() * 14.0f).toDouble()
                        lookGoalX = (sin(yaw).toFloat() * 8.0f + squad.x).toDouble()
                        lookGoalY = (squad.y + 2.0f).toDouble()
                        lookGoalZ = (cos(yaw).toFloat() * 8.0f + squad.z).toDouble()
                        upY = 1.0
                        upZ = 0.0
                    }
                }
            }
            // Frame-rate independent smoothing, where blend = 1 - exp(-k*dt). At dt = 1/60, k = 12
            // gives about 0.181 of the gap per frame, and the snap rate k = 45 gives about 0.528.
            // The clamp keeps at least 1% movement and never overshoots.
            val blend = (1.0f - exp(-(if (snapTimer > 0.0f) 45.0f else 12.0f) * dt)).coerceIn(0.01f, 1.0f).toDouble()
            eyeX = (eyeGoalX - eyeX) * blend + eyeX
            eyeY = (eyeGoalY - eyeY) * blend + eyeY
            eyeZ = (eyeGoalZ - eyeZ) * blend + eyeZ
            lookX = (lookGoalX - lookX) * blend + lookX
            lookY = (lookGoalY - lookY) * blend + lookY
            lookZ = (lookGoalZ - lookZ) * blend + lookZ
            val timer = snapTimer
            if (timer > 0.0f) {
                val remaining = timer - dt
                snapTimer = if (remaining < 0.0f) 0.0f else remaining
            }
            val survival = isSurvival()
            val range = lockRange
            // In survival with tapToLock, the candidate is re-picked every frame: the smallest
            // angle within 2.2× lockRange. Otherwise a candidate is picked only when none is held,
            // choosing the smallest squared XZ distance to the selected unit.
            if (survival) {
                if (tapToLock) {
                    val nearest = getOtherEffects()
                        .filter { angleTo(it.id) < range * 2.2f }
                        .minByOrNull { angleTo(it.id) }
                    lockCandidateId = nearest?.id
                } else if (lockCandidateId == null) {
                    val anchor = selectedId?.let { units[it] }
                    if (anchor != null) {
                        val nearest = getOtherEffects().minByOrNull {
                            val dx = it.x - anchor.x
                            val dz = it.z - anchor.z
                            dz * dz + dx * dx
                        }
                        lockCandidateId = nearest?.id
                    }
                }
            }
            val candidateId = lockCandidateId
            if (candidateId == null) {
                lockedTargetId = null
                lockTimer = 0.0f
            } else {
                val candidate = units[candidateId]
                if (candidate != null && !candidate.destroyed) {
                    // The dwell timer grows only while the candidate stays within lockRange. With
                    // tapToLock the lock is never set here. Leaving range resets both the timer
                    // and the lock.
                    if (angleTo(candidateId) <= range) {
                        lockTimer += dt
                        if (!tapToLock && lockTimer >= lockDwellTime) {
                            lockedTargetId = candidateId
                        }
                    } else {
                        lockTimer = 0.0f
                        lockedTargetId = null
                    }
                    val locked = lockedTargetId
                    // The listener fires once per newly locked target, because committedTargetId
                    // blocks repeats. committedTargetId is set even when selectedId is null, so
                    // selecting a shooter later does not re-fire for the same lock.
                    if (locked != null && locked != committedTargetId) {
                        committedTargetId = locked
                        val shooter = selectedId
                        if (shooter != null) {
                            Log.i("LockDiag", "COMMIT shooter=" + LogFormat.shortId(6, shooter) + " target=" + LogFormat.shortId(6, locked))
                            commitListener?.invoke(shooter, locked)
                        }
                    } else if (locked == null) {
                        committedTargetId = null
                    }
                } else {
                    lockCandidateId = null
                    lockedTargetId = null
                    lockTimer = 0.0f
                }
            }
            // Keep the eye above the terrain
            val floor = terrain.heightAt(eyeX.toFloat(), eyeZ.toFloat()) + 5.0
            if (eyeY < floor) {
                eyeY = floor
            }
            var shotEyeX = eyeX
            var shotEyeY = eyeY
            var shotEyeZ = eyeZ
            var shotLookX = lookX
            var shotLookY = lookY
            var shotLookZ = lookZ
            val shakeLeft = shake
            // Jitter is added only to the rendered shot and never to eyeX..lookZ, so it does not
            // feed back into smoothing. The look point moves 70% as far as the eye. Shake decays
            // here as well as above, so it drops by both factors in the same frame.
            if (shakeLeft > 0.005f) {
                val amount = (shakeLeft * shakeLeft).toDouble()
                val jitterX = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                val jitterY = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                val jitterZ = (Random.nextDouble() * 2.0 - 1.0) * amount * 1.5
                shotEyeX += jitterX
                shotEyeY += jitterY
                shotEyeZ += jitterZ
                shotLookX = jitterX * 0.7 + shotLookX
                shotLookY = jitterY * 0.7 + shotLookY
                shotLookZ = jitterZ * 0.7 + shotLookZ
                shake *= 0.91f
            }
            // Only the active row's camera for the current mode gets the smoothed, shaken shot.
            cameras[activeRow][cameraMode].lookAt(shotEyeX, shotEyeY, shotEyeZ, shotLookX, shotLookY, shotLookZ, 0.0, upY, upZ)
            return
        }
        // In follow or point-focus mode, yaw advances 0.05 rad/s even when not playing. With point
        // focus, it advances only if orbitWhileFocused is set.
        if (!focused || orbitWhileFocused) {
            cameraYaw = 0.05f * dt + cameraYaw
        }
        val followType = focusSquad?.type
        val isAir = followType == "air" || followType == "interceptor"
        val focusedNow = pointFocus
        if (!focusedNow) {
            // Pitch is forced per view type except under point focus, which keeps the user's
            // pitch.
            cameraPitch = if (closeView) 0.72f else if (isAir) 0.75f else 0.25f
        }
        val close = closeView
        if (close) {
            val current = cameraDistance
            // Eases 3.5·dt of the gap per frame, which is about 5.6% at dt = 0.016.
            cameraDistance = dt * 3.5f * (closeViewDistance - current) + current
        }
        val aimX = if (close) closeViewX.toDouble() else centerX
        val aimZ = if (close) closeViewZ.toDouble() else centerZ
        // Lift is 0 under point focus, 1.5 for ground units, and 4 (the default) for air units.
        if (focusedNow) {
            lift = 0.0
        } else if (!isAir) {
            lift = 1.5
        }
        val aimY = centerY + lift
        // Air units are framed 25% farther away. The eye stays at least 12 (air) or 8 (ground)
        // above the aim point, with no minimum under point focus.
        val distance = cameraDistance * (if (isAir) 1.25 else 1.0)
        val minHeight = if (focusedNow) 0.0 else if (!isAir) 8.0 else 12.0
        val orbitY = max(sin(cameraPitch.toDouble()) * distance, minHeight) + aimY
        val ring = cos(cameraPitch.toDouble()) * distance
        val orbitX = cos(cameraYaw.toDouble()) * ring + aimX
        val orbitZ = sin(cameraYaw.toDouble()) * ring + aimZ
        // Written directly with no smoothing. The goals are mirrored below, but the look goal uses
        // the centre rather than the close-view aim point.
        camera.lookAt(orbitX, orbitY, orbitZ, aimX, aimY, aimZ, 0.0, 1.0, 0.0)
        cameraX = orbitX
        cameraY = orbitY
        cameraZ = orbitZ
        eyeGoalX = orbitX
        eyeGoalY = orbitY
        eyeGoalZ = orbitZ
        lookGoalX = centerX
        lookGoalY = aimY
        lookGoalZ = centerZ
        upY = 1.0
        upZ = 0.0
        // Depth of field is on only in this path and is switched off in the overview path. The
        // focus distance uses cameraDistance without the air scaling.
        val options = View.DepthOfFieldOptions()
        options.enabled = true
        options.cocScale = 2.0f
        view.setDepthOfFieldOptions(options)
        camera.setFocusDistance(cameraDistance)
    }
}
