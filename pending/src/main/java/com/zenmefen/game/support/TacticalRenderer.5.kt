package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.media.AudioFormat
import android.media.AudioTrack
import android.opengl.Matrix
import android.os.Debug
import android.util.Log
import android.view.SurfaceView
import com.google.android.filament.Box
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.Texture
import com.google.android.filament.View
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.h31
import com.zenmefen.game.server.PhysicsEngine.PhysicsSnapshot
import com.zenmefen.game.server.VfxBroadcast
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter", "FunctionName", "PrivatePropertyName", "UnusedReceiverParameter", "LocalVariableName", "CascadeIf", "UNCHECKED_CAST", "RedundantRunCatching", "ObjectLiteralToLambda")
// Renders a battlefield into an Android SurfaceView using Filament.
class TacticalRenderer(val context: Context, val surfaceView: SurfaceView) {

    val pendingSnapshot: AtomicReference<PhysicsSnapshot?>
    var frameCounter2 = 0L

    fun doFrame(frameTimeNanos: Long) {
        if (released) return
        val sc = swapChain ?: return
        frameCounter2 += 1L
        val startAllocs = Debug.getThreadAllocCount()

        // 1. Data sync
        val snapshot = pendingSnapshot.getAndSet(null)
        // getAndSet hands each posted snapshot to at most one frame. A snapshot that is
        // overwritten before this frame runs is never synced.
        if (snapshot != null) {
            syncSnapshot(snapshot)
        }
        // The flag is cleared before resizing. A size change that arrives during setViewportSize
        // sets it again and is handled next frame.
        if (sizeChanged) {
            sizeChanged = false
            setViewportSize(surfaceView.width, surfaceView.height)
        }
        // isRunning is cleared only once vertexColorMaterial exists, so the build waits until
        // then. If buildMesh returns null, nothing is added and the flag stays cleared.
        if (isRunning) {
            if (this::vertexColorMaterial.isInitialized) {
                isRunning = false
                releaseOverlay()
                val sectors = sectorPartCache.values.toList()
                if (sectors.isNotEmpty()) {
                    val vertices = ArrayList<Float>(sectors.size * 48 * 3)
                    val indices = ArrayList<Int>(sectors.size * 24 * 3)
                    sectors.forEach { sector ->
                        val gy = terrain.heightAt(sector.x, sector.z)
                        if (sector.warm) buildRingMesh(vertices, indices, sector.x, gy, sector.z, 0.32f, 0.28f, 0.7f, 6)
                        else {
                            buildRingMesh(vertices, indices, sector.x, gy, sector.z, 0.3f, 0.22f, 3.2f, 6)
                            buildRingMesh(vertices, indices, sector.x, gy + 2.4f, sector.z, 1.5f, 0f, 3.6f, 7)
                        }
                    }
                    val baked = BakedMesh(vertices.toFloatArray(), indices.toIntArray())
                    val mesh = engineHelper.buildMesh(baked, 3042100)
                    if (mesh != null) {
                        val entity = engine.entityManager.create()
                        val mat = vertexColorMaterial
                        val instance = mat.createInstance()
                        // Filament's Box takes a center and half-extents, so this bounds a 4000 ×
                        // 400 × 4000 region around the origin.
                        RenderableManager.Builder(1)
                            .boundingBox(Box(0f, 0f, 0f, 2000f, 200f, 2000f))
                            .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertexBuffer, mesh.indexBuffer, 0, mesh.indexCount)
                            .material(0, instance).castShadows(true).receiveShadows(true).build(engine, entity)
                        engine.transformManager.create(entity)
                        scene.addEntity(entity)
                        cursorEntity = entity
                        ringMesh = mesh
                        lastInstance = instance
                    }
                }
            }
        }

        // Destroy retired textures and material instances once their release frame is reached.
        if (drawQueue.isNotEmpty()) {
            // Each entry pairs a texture with the frame number at which it may be destroyed. A
            // throwing destroy is ignored, and the entry is still removed so it is not retried.
            val it = drawQueue.iterator()
            while (it.hasNext()) {
                val (tex, removeFrame) = it.next()
                if (frameCounter2 >= removeFrame) {
                    try { engine.destroyTexture(tex) } catch (_: Exception) {}
                    it.remove()
                }
            }
        }
        if (pendingEffects.isNotEmpty()) {
            val it = pendingEffects.iterator()
            while (it.hasNext()) {
                val (mat, removeFrame) = it.next()
                if (frameCounter2 >= removeFrame) {
                    try { engine.destroyMaterialInstance(mat) } catch (_: Exception) {}
                    it.remove()
                }
            }
        }

        // The first frame assumes 16 ms. After that the gap is clamped to 5–100 ms, so a 40 ms gap
        // gives 0.04 s and a 500 ms stall gives only 0.1 s, which keeps timers and fades from
        // jumping.
        val deltaTime = if (lastUpdateNanos == 0L) 0.016f else ((frameTimeNanos - lastUpdateNanos) / 1_000_000_000f).coerceIn(0.005f, 0.1f)
        lastUpdateNanos = frameTimeNanos

        for (i in 0 until maxDebrisCount) {
            if (debrisActive[i]) {
                debrisZ[i] -= deltaTime
                if (debrisZ[i] <= 0f) {
                    debrisActive[i] = false
                    val smokeColor = if (burnActive[i]) burnEntities[i] else null
                    spawnSmokeDefaults(this, debrisY[i].toDouble(), debrisX[i].toDouble(), debrisVelocity[i].toDouble(), entityIds[i], debrisSize[i], smokeColor, debrisLabels[i] ?: "smoke", debrisAlpha[i], 0f, 1792)
                }
            }
        }

        // Fade out dynamic lights
        if (dynamicLightsEnabled) {
            val lightMgr = engine.lightManager
            for (i in 0 until lightCount) {
                if (lightTimers[i] > 0) {
                    // The timer drops 7.5 per second, so a timer of 1 fades out in about 0.13 s.
                    // Intensity follows the square of the timer: at 0.5 it is 25% of peak.
                    lightTimers[i] -= deltaTime * 7.5f
                    val inst = lightMgr.getInstance(lightEntities[i])
                    // Light entities without a light component still count down. They just get no
                    // intensity update.
                    if (inst != 0) {
                        if (lightTimers[i] <= 0) {
                            lightTimers[i] = 0f
                            lightMgr.setIntensity(inst, 0f)
                        } else {
                            lightMgr.setIntensity(inst, lightPeakIntensity[i] * lightTimers[i] * lightTimers[i])
                        }
                    }
                }
            }
        }

        // Leaving the tactical view or having no units stops the music. Resetting activityTracker
        // restarts the session clock.
        if (cinematicMode || closeView || units.isEmpty()) {
            activityTracker = 0L
            adaptiveMusicPlayer.let { if (it.playing) { it.stopMix() } }
        } else {
            if (activityTracker == 0L) {
                activityTracker = System.currentTimeMillis()
            }
            val sessionSeconds = (System.currentTimeMillis() - activityTracker) / 1000f

            // Tension: share of downed units and session length
            val totalUnits = units.size.coerceAtLeast(1)
            // A unit counts as down if it is hidden or dirty, so activeUnits + deadUnits always
            // equals units.size.
            val activeUnits = units.values.filter { !it.hidden && !it.dirty }.size
            val deadUnits = units.values.count { it.hidden || it.dirty }

            val outgunMetric = (deadUnits.toFloat() / totalUnits).coerceIn(0f, 1f)
            // Fatigue ramps linearly over 210 s up to at most 0.25.
            val fatigueMetric = (sessionSeconds / 210f).coerceIn(0f, 1f) * 0.25f

            // This ranges from 0.2 to 1.0 before clamping. With 3 of 10 units down after 105 s, it
            // is 0.125 + 0.165 + 0.2 = 0.49.
            val baseTension = fatigueMetric + (0.55f * outgunMetric + 0.2f)
            val finalTension = baseTension.coerceIn(0.2f, 1.0f)

            // Determine target music state
            val targetState = when {
                // LAST_STAND is tested first, so 1–2 survivors with at least 3 down wins over
                // SWARM_MARCH even when more than half are down.
                activeUnits in 1..2 && deadUnits >= 3 -> DjState.LAST_STAND
                outgunMetric >= 0.5f || sessionSeconds >= 150f -> DjState.SWARM_MARCH
                else -> DjState.NORMAL
            }

            // Update the adaptive DJ parameters
            adaptiveMusicPlayer.mix.config.djState = targetState
            adaptiveMusicPlayer.mix.intensity = finalTension

            // Start playing if not already running
            if (!adaptiveMusicPlayer.playing) {
                val player = adaptiveMusicPlayer
                val job = player.job
                // Playback starts only if the player is active and its effective gain (gain ×
                // weight × 0.7, clamped) is above 0.01.
                if (player.active && !((player.gain * player.weight * 0.7f).coerceIn(0f, 1f) <= 0.01f) && !(player.playing && job != null && job.isActive)) {
                    player.stopMix()
                    player.playing = true
                    player.mix.intensity = finalTension
                    // The buffer is four times the platform minimum for 22050 Hz stereo 16-bit
                    // PCM.
                    val minBuffer = 4 * AudioTrack.getMinBufferSize(22050, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
                    val track = player.createTrack(minBuffer)
                    if (track != null) {
                        // If play() throws, the track is not stored and no playback loop is
                        // launched.
                        val started = try { track.play(); true } catch (_: Throwable) { false }
                        if (started) {
                            player.track = track
                            player.job = player.scope.launch(h31.k) {
                                player.playLoop(track)
                            }
                        }
                    }
                }
            }
        }

        val ambient = engine.lightManager.getInstance(ambientEntity)
        if (cinematicMode || closeView) {
            if (ambient != 0) engine.lightManager.setIntensity(ambient, 100_000f)
            helixSpin += deltaTime
            // anchor.minY bobs 1.0 ± 0.12 with a period of about 2.5 s (2π / 2.5).
            anchor?.let { it.minY = 1.0f + sin(helixSpin * 2.5f) * 0.12f }
            animateFrame(deltaTime)
            if (cinematicMode && hudRenderer != null && rangeController.fired) {
                rangeController.updateTurret(deltaTime, anchor, drone)
                units["range_target"]?.let {
                    rangeController
                    it.minX = -45f
                    it.minY = rangeController.shellY
                    it.maxX = rangeController.shellZ
                    rangeController
                    it.spacing = -45f
                    it.margin = rangeController.shellY
                    it.padding = rangeController.shellZ
                }
            }
        } else {
            if (ambient != 0) engine.lightManager.setIntensity(ambient, 120_000f)
            // Outside cinematic and close view, every hangar entity is reset to baseTransform each
            // frame and the spot light is switched off.
            val base = hangarArchitect
            val baseT = base.baseTransform
            val transforms = base.engine.transformManager
            val chars = base.engine.lightManager
            val spotLightInst = chars.getInstance(base.spotLightEntity); if (spotLightInst != 0) chars.setIntensity(spotLightInst, 0f)
            val fInst = transforms.getInstance(base.frustumEntity); if (fInst != 0) transforms.setTransform(fInst, baseT)
            val cInst = transforms.getInstance(0); if (cInst != 0) transforms.setTransform(cInst, baseT)
            val bInst = transforms.getInstance(base.baseEntity); if (bInst != 0) transforms.setTransform(bInst, baseT)
            val hInst = transforms.getInstance(base.helixEntity); if (hInst != 0) transforms.setTransform(hInst, baseT)
            base.coneEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.coneMarkerEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.cylinderEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
            base.shapeEntities.forEach { e -> val inst = transforms.getInstance(e); if (inst != 0) transforms.setTransform(inst, baseT) }
        }

        val marker = zoneVisualizer
        val markers = marker.markers
        val mat4 = marker.scratchMatrix
        if (marker.active && markers.isNotEmpty()) {
            val tm = marker.engine.transformManager
            for (m in markers) {
                // The angle advances 90°/s and wraps at 360. The ring floats 3 above terrain with
                // a ±0.25 bob.
                m.angle += 90f * deltaTime
                if (m.angle >= 360f) m.angle -= 360f
                val terrainY = marker.heightFunction.invoke(m.posX, m.posZ)
                val floatY = terrainY + 3f + sin(m.angle * 0.05f) * 0.25f
                // mat4 is the same array as marker.scratchMatrix, so the rotateM calls on
                // scratchMatrix change mat4 in place. The matrix is built as translate, rotate,
                // then scale, so vertices are scaled first, then spun about Y, then moved into
                // place.
                Matrix.setIdentityM(mat4, 0)
                Matrix.translateM(mat4, 0, m.posX, floatY, m.posZ)
                Matrix.rotateM(marker.scratchMatrix, 0, m.angle, 0f, 1f, 0f)
                Matrix.scaleM(mat4, 0, 0.6f, 0.9f, 0.6f)
                val rInst = tm.getInstance(m.ringEntity); if (rInst != 0) tm.setTransform(rInst, mat4)
                Matrix.setIdentityM(mat4, 0)
                Matrix.translateM(mat4, 0, m.posX, terrainY + 1.8f, m.posZ)
                // The marker is tilted 15° about X, then spun 1.5× faster than the ring in the
                // opposite direction.
                Matrix.rotateM(marker.scratchMatrix, 0, 15f, 1f, 0f, 0f)
                Matrix.rotateM(marker.scratchMatrix, 0, -m.angle * 1.5f, 0f, 1f, 0f)
                Matrix.scaleM(mat4, 0, 1.2f, 1.2f, 1.2f)
                val sInst = tm.getInstance(m.markerEntity); if (sInst != 0) tm.setTransform(sInst, mat4)
            }
        }

        // Spin the radar blips above the terrain.
        if (this::tacticalRadar3DVisualizer.isInitialized) {
            val thr = tacticalRadar3DVisualizer
            val mat = thr.scratchMatrix
            val tm = thr.engine.transformManager
            for (p in thr.spins.values) {
                p.angle += 75f * deltaTime
                if (p.angle >= 360f) p.angle -= 360f
                val terrainY = thr.heightFunction.invoke(p.posX, p.posZ)
                val y = terrainY + 2.5f + sin(p.angle * 0.06f) * 0.3f
                // mat is thr.scratchMatrix, so the rotateM call on thr.scratchMatrix changes this
                // same matrix. The ring floats 2.5 above terrain, bobbing ±0.3, and spins 75°/s;
                // the marker sits 1.2 above terrain at scale 1.8 and spins 1.2× faster the other
                // way.
                Matrix.setIdentityM(mat, 0); Matrix.translateM(mat, 0, p.posX, y, p.posZ)
                Matrix.rotateM(thr.scratchMatrix, 0, p.angle, 0f, 1f, 0f)
                Matrix.scaleM(mat, 0, 0.7f, 1.1f, 0.7f)
                val r = tm.getInstance(p.ringEntity); if (r != 0) tm.setTransform(r, mat)
                Matrix.setIdentityM(mat, 0); Matrix.translateM(mat, 0, p.posX, terrainY + 1.2f, p.posZ)
                Matrix.rotateM(thr.scratchMatrix, 0, -p.angle * 1.2f, 0f, 1f, 0f)
                Matrix.scaleM(mat, 0, 1.8f, 1.8f, 1.8f)
                val s = tm.getInstance(p.markerEntity); if (s != 0) tm.setTransform(s, mat)
            }
        }

        update2(deltaTime)
        update(deltaTime)
        updateEffects()

        // Auto-LOD: swap unit mesh tiers by distance from the aim point, at most every 500 ms.
        if (!closeView) {
            val now = System.currentTimeMillis()
            // lastInputNanos holds a System.currentTimeMillis value here, so tiers are
            // re-evaluated at most every 500 ms.
            if (now - lastInputNanos >= 500L) {
                lastInputNanos = now
                for (unitState in units.values) {
                    if (!prebakeSystem.meshesByKey.containsKey(unitState.group)) continue
                    val dx = unitState.spacing - aimX
                    val dy = unitState.margin - aimY
                    val dz = unitState.padding - aimZ
                    val distance = sqrt(dz * dz + (dy * dy + dx * dx))
                    // Tiers are split at 22% and 55% of cullRadius. With cullRadius 100, units at
                    // 15, 40 and 80 get tiers 0, 1 and 2.
                    val tier = when {
                        distance < 0.22 * cullRadius -> 0
                        distance < cullRadius * 0.55 -> 1
                        else -> 2
                    }
                    // unitState.frames records the tier in use. It is updated only when that
                    // tier's mesh exists, so a missing mesh is retried on the next pass.
                    if (tier != unitState.frames) {
                        val bake = prebakeSystem
                        val bakeEngine = bake.engine
                        val tierMeshes = bake.meshesByKey[unitState.group] ?: continue
                        val lodMesh = tierMeshes[tier] ?: continue
                        unitState.frames = tier
                        for (child in unitState.children) {
                            val rm = bakeEngine.renderableManager
                            val inst = rm.getInstance(child.entity)
                            if (inst != 0) {
                                // The material is read before the renderable is destroyed, so the
                                // rebuilt renderable on the same entity keeps it.
                                val originalMat = bakeEngine.renderableManager.getMaterialInstanceAt(inst, 0)
                                bakeEngine.renderableManager.destroy(child.entity)
                                RenderableManager.Builder(1)
                                    .boundingBox(Box(0f, 0f, 0f, 5f, 5f, 5f))
                                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, lodMesh.vertexBuffer, lodMesh.indexBuffer, 0, lodMesh.indexCount)
                                    .material(0, originalMat)
                                    .build(bakeEngine, child.entity)
                            }
                        }
                    }
                }
            }
        }

        refreshParticles()
        // Animate particles
        updateParticles(deltaTime); stepParticles(deltaTime)

        // Animate crates toward their target position
        if (crateVisuals.isNotEmpty()) {
            val tm = engine.transformManager
            // The blend factor is 8 × dt, capped at 1. At 60 fps each frame moves about 13% of the
            // way toward the target.
            var alpha = (deltaTime * 8f).coerceAtMost(1f)
            for (cv in crateVisuals.values) {
                cv.x = lerp(cv.targetX, cv.x, alpha, cv.x)
                cv.y = lerp(cv.targetY, cv.y, alpha, cv.y)
                cv.z = lerp(cv.targetZ, cv.z, alpha, cv.z)
                val inst = tm.getInstance(cv.entity)
                // The matrix is column-major: uniform 0.7 scale, with the translation (raised
                // 0.35) in the last column.
                if (inst != 0) tm.setTransform(inst, floatArrayOf(0.7f,0f,0f,0f, 0f,0.7f,0f,0f, 0f,0f,0.7f,0f, cv.x,cv.y+0.35f,cv.z,1f))
            }
        }

        // Animate tactical effects
        tacticalVfx.update(deltaTime)

        // Fade out shield pulses
        val s = shieldEffect
        if (s != null) {
            val finished = mutableListOf<String>()
            val pulses = s.pulses
            for (entry in pulses.entries) {
                val k = entry.key; val b = entry.value
                if (b.phase > 0f) {
                    // The phase drops 3.5 per second and stops at 0, so a pulse starting at 1
                    // fades in about 0.29 s.
                    b.phase -= deltaTime * 3.5f
                    b.phase = if (b.phase < 0f) 0f else b.phase
                    b.material.setParameter("pulsePhase", b.phase)
                }
            }
            for (id in finished) pulses.remove(id)
        }

        val animationIterator = animationMap.entries.iterator()
        engine.transformManager
        while (animationIterator.hasNext()) {
            val entry = animationIterator.next()
            if (entry.value == null) {
                if (units[entry.key] != null) throw NullPointerException()
                continue
            }
            PrimitiveFactory.failCast()
            return
        }
        val debrisIterator = debrisPool.entries.iterator()
        engine.transformManager
        while (debrisIterator.hasNext()) {
            val entry = debrisIterator.next()
            if (entry.value == null) {
                if (units[entry.key] != null) throw NullPointerException()
                continue
            }
            PrimitiveFactory.failCast()
            return
        }
        emitDamageEffects()

        // Expire beacons
        val beaconIt = activeBeacons.iterator()
        // Beacons count down in seconds and are removed from the scene and destroyed once they
        // reach 0.
        while (beaconIt.hasNext()) {
            val b = beaconIt.next()
            b.remaining -= deltaTime
            if (b.remaining <= 0f) {
                scene.removeEntity(b.entity); engine.destroyEntity(b.entity)
                beaconIt.remove()
            } else {
                // Shrink the beacon as its remaining lifetime runs out
                val ratio = b.remaining / 2f
                // The horizontal scale is 2.5 × remaining, so a beacon with 1 s left is 2.5 wide
                // and one with 2 s left is 5 wide.
                val sc = ratio * 5f
                val mat = FloatArray(16)
                Matrix.setIdentityM(mat, 0)
                Matrix.translateM(mat, 0, b.x, 0f, b.z)
                Matrix.scaleM(mat, 0, sc, 150f, sc) // height stretched upwards
                engine.transformManager.setTransform(engine.transformManager.getInstance(b.entity), mat)
            }
        }

        // Ease the camera exposure back while zoomLevel decays
        if (zoomLevel > 0.01f) {
            // The arguments are aperture, shutter speed (s) and ISO. A zoomLevel of 1 gives f/8,
            // easing back to f/12. The 10% decay is per frame, not per second.
            camera.setExposure(12f - (zoomLevel * 4f), 0.008f, 100f)
            zoomLevel *= 0.9f
        } else {
            camera.setExposure(12f, 0.008f, 100f)
        }

        cameraOrbiter?.orbit(deltaTime, baseScale2, brightness, dirty)
        EffectPool.update(vfx)
        decals?.update()
        discEffect?.update(deltaTime)

        val renderStartTime = System.nanoTime()
        // Pending entities are destroyed before beginFrame, so no destroyed entity is rendered.
        // Render times logged below include this step.
        FilamentEntityCleaner.destroyPendingEntities(engine, scene, engine.renderableManager, engine.transformManager)

        // Frame pacing
        if (closeView || cinematicMode) {
            // When beginFrame returns false, nothing is drawn and frameListener is not fired. The
            // listener fires only once, after the first drawn frame.
            if (renderer.beginFrame(sc, frameTimeNanos)) {
                renderer.render(view)
                renderer.endFrame()
                if (!firstFrameShown) { firstFrameShown = true; frameListener?.invoke() }
            }
        } else {
            if (renderer.beginFrame(sc, frameTimeNanos)) {
                when (pipMode) {
                    // views is indexed [row][column]. Here viewportWidth selects the row and
                    // viewportHeight the column.
                    ArenaState.SINGLE_PIP -> renderer.render(views[viewportWidth][viewportHeight])
                    ArenaState.QUAD_GRID -> {
                        for (c in 0 until columnCount) renderer.render(views[viewportWidth][c])
                    }
                    ArenaState.SIX_PLAYER_GRID -> {
                        for (r in 0 until rowCount) renderer.render(views[r][0])
                    }
                    ArenaState.STRESS_MAX -> {
                        for (r in 0 until rowCount) {
                            for (c in 0 until columnCount) {
                                renderer.render(views[r][c])
                            }
                        }
                    }
                    ArenaState.MATRIX_24 -> {
                        for (r in 0 until rowCount) {
                            for (c in 0 until columnCount) {
                                renderer.render(views[r][c])
                            }
                        }
                    }
                    // A team is active if at least one unit has its teamIndex. With no active
                    // teams the first branch runs and renders nothing. Up to two teams each use
                    // columns 0–3, so at least four columns are assumed.
                    ArenaState.DYNAMIC_AUTO -> {
                        val activeTeams = mutableListOf<Int>()
                        for (team in 0 until rowCount) {
                            if (units.values.any { it.teamIndex == team }) {
                                activeTeams.add(team)
                            }
                        }
                        val numTeams = activeTeams.size.coerceAtLeast(1)
                        if (numTeams <= 2) {
                            for (team in activeTeams) {
                                for (wc in 0 until 4) renderer.render(views[team][wc])
                            }
                        } else if (numTeams <= 4) {
                            // The selected team gets a 4-column split, others get 1 column each
                            for (wc in 0 until 4) renderer.render(views[viewportWidth][wc])
                            for (otherTeam in activeTeams) {
                                if (otherTeam != viewportWidth) {
                                    renderer.render(views[otherTeam][0])
                                }
                            }
                        } else {
                            for (team in activeTeams) {
                                renderer.render(views[team][0])
                            }
                        }
                    }
                }
                renderer.endFrame()

                val renderEndTime = System.nanoTime()
                // Render time is logged on every 60th frame, and only in STRESS_MAX.
                if (pipMode == ArenaState.STRESS_MAX && frameCounter2 % 60L == 0L) {
                    val elapsedMs = (renderEndTime - renderStartTime) / 1_000_000.0
                    Log.d("Tactical3D", "STRESS TEST FRAME TIME: ${String.format("%.2f", elapsedMs)}ms")
                }

                if (!firstFrameShown) {
                    firstFrameShown = true
                    frameListener?.invoke()
                }
            }

            // Allocations are counted from the start of doFrame. dayCycleNanos holds milliseconds,
            // so the log fires at most every 3 s.
            val endAllocs = Debug.getThreadAllocCount()
            val elapsed = endAllocs - startAllocs
            val now = System.currentTimeMillis()
            if (now - dayCycleNanos > 3000L) {
                dayCycleNanos = now
                Log.e("AllocProbe", "RENDER-thread allocs this frame=$elapsed  units=${units.size}")
            }
        }
    }

    // Steps the focused unit through the list by [step] and returns its display name.
    fun cycleFocusedUnit(step: Int): String? {
        // indexOf returns −1 for a null or unlisted id, so a step of 1 lands on index 0. Adding
        // ids.size fixes negative remainders: with 4 ids, index 0 and step −1 give (4 − 1) % 4 =
        // 3.
        val ids = matchingEffects.map { it.id }
        if (ids.isNotEmpty()) {
            val next = ((ids as List<String?>).indexOf(focusedUnitId) + step) % ids.size
            val id = ids[(ids.size + next) % ids.size]
            // The selection changes even when the unit is not in units, in which case null is
            // returned.
            selectUnit(selectionSlot, id)
            val unit = units[id]
            if (unit != null) {
                return unit.displayName
            }
        }
        return null
    }

    fun resetView() {
        orbitYaw = 0f
        // π/4, a 45° pitch.
        orbitPitch = 0.7853982f
        orbitDistance = 25f
        focusedUnitId = null
        viewportHeight = 0
    }

    // Steps the followed unit through the list by [step] and returns its display name.
    fun cycleFollowedUnit(step: Int): String? {
        val ids = otherEffects.map { it.id }
        // With nothing to follow, the follow state and caption are cleared.
        if (ids.isEmpty()) {
            followedUnitId = null
            followCaption = null
            return null
        }
        val next = ((ids as List<String?>).indexOf(followedUnitId) + step) % ids.size
        val id = ids[(ids.size + next) % ids.size]
        followedUnitId = id
        followElapsed = 0f
        followCaption = null
        val unit = units[id]
        if (unit != null) {
            return unit.displayName
        }
        return null
    }

    // Picks the colour of an effect: from its unit, then its team, then its packed RGB value.
    fun colorFor(broadcast: VfxBroadcast): FloatArray {
        // The unit id is tried first, then the owner id, then the team, then packed RGB.
        // palette[0] is the fallback.
        val unitId = broadcast.unitId
        val unitMap = units
        if (unitId != null) {
            val unit = unitMap[unitId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val ownerId = broadcast.ownerId
        if (ownerId != null) {
            val unit = unitMap[ownerId]
            if (unit != null) {
                return teamColor(unit.teamIndex, unit.tint)
            }
        }
        val team = broadcast.team
        val palette = teamPalette
        if (team != null) {
            // The team is clamped to the palette rows, so with rowCount 4, team 7 uses palette[3]
            // and −1 uses palette[0].
            return palette[team.coerceIn(0, rowCount - 1)]
        }
        val rgb = broadcast.rgb
        if (rgb != null) {
            // This reads 0xRRGGBB and ignores any higher byte: 0xFF8000 gives 1.0, about 0.5 and
            // 0.0.
            return floatArrayOf((rgb shr 16 and 0xff) / 255f, (rgb shr 8 and 0xff) / 255f, (rgb and 0xff) / 255f)
        }
        return palette[0]
    }

    var helixSpin = 0f
    var orbitYaw = 0f
    lateinit var vertexColorMaterial: Material
    var vertexColorInstance: MaterialInstance? = null
    var unlitMaterial: Material? = null
    var litMaterial: Material? = null
    var transparentMaterial: Material? = null
    var closeView = false
    var followedUnitId: String? = null
    var focusedUnitId: String? = null
    var followCaption: String? = null
    var followElapsed = 0f
    var groundMaterial: Material? = null
    var groundMaterialInstance: MaterialInstance? = null
    var released = false
    var frameListener: (() -> Unit)? = null
    var firstFrameShown = false
    var focusX = 0.0
    var discEffect: DiscEffect? = null
    var focusY = 0.0
    var decals: DecalLayer? = null
    var shieldEffect: OverlayScene? = null
    var glowMaterial: Material? = null
    var beamMaterial: Material? = null
    var baseScale2 = 0f
    var lastUpdateNanos = 0L
    var focusZ = 0.0
    var dirty = false
    var beamMaterialInstance: MaterialInstance? = null
    var cursorEntity: Int? = null
    var ringMesh: MeshBuffers? = null
    var statusText: String? = null
    var lastInstance: MaterialInstance? = null
    var lastTickMillis = 0L
    /**
     * This is set from outside the frame loop and consumed once by doFrame, which clears it before
     * building the ring mesh.
     */
    @Volatile var isRunning = false
    var zoomLevel = 0f
    var zoomTarget = 0f
    var activityTracker = 0L
    var sessionStartMillis = 0L
    lateinit var tacticalVfx: TacticalVfx
    var viewportWidth = 0
    /**
     * Written from outside the frame loop and consumed once by doFrame.
     */
    @Volatile var sizeChanged = false
    var viewportHeight = 0
    var cinematicMode = false
    var dayCycleNanos = 0L
    var aimX = 0.0
    var aimY = 0.0
    var aimZ = 0.0
    var lastInputNanos = 0L
    var swapChain: SwapChain? = null
    var anchor: WidgetStyle? = null
    var drone: KineticDataEngine.Drone? = null
    val sharedFloats: FloatArray
    val entityLookup: ConcurrentHashMap<Any, Any>
    val trackedKeys: Set<Any>
    val engine: Engine
    val renderer: Renderer
    val scene: Scene
    val camera: Camera
    val view: View
    val rowCount: Int
    val columnCount: Int
    val cameras: Array<Array<Camera>>
    val views: Array<Array<View>>
    lateinit var pipMode: ArenaState
    var sharedState: Map<Any, Any>? = null
    val engineHelper: EngineHelper
    val terrain: Terrain
    val units: ConcurrentHashMap<String, WidgetStyle>
    /**
     * Each pair is a texture and the frameCounter2 value at which doFrame destroys it.
     * pendingEffects holds material instances the same way.
     */
    val drawQueue: ArrayList<Pair<Texture, Long>>
    val pendingEffects: ArrayList<Pair<MaterialInstance, Long>>
    val maxLightCount: Int
    val overlay: SceneOverlay
    val materialInstancePool: Array<MaterialInstance?>
    val tintScratch: FloatArray
    val colorScratch: FloatArray
    val vectorScratch: FloatArray
    val animationMap: LinkedHashMap<String, Any?>
    val debrisPool: LinkedHashMap<String, Any?>
    var fieldOfView = 0f
    var elapsedSeconds = 0.0
    val clearColor: FloatArray
    var cullRadius = 0f
    var orbitPhase = 0.0
    val activeBeacons: ArrayList<Beacon>
    var brightness = 0f
    val sectorPartCache: ConcurrentHashMap<String, TreeState>
    val adaptiveMusicPlayer: AdaptiveMusicPlayer
    var orbitPitch = 0f
    var orbitDistance = 0f
    val teamPalette: Array<FloatArray>
    val debugOverlay: Boolean
    val ambientEntity: Int
    var dynamicLightsEnabled = false
    lateinit var tacticalRadar3DVisualizer: RadarVisualizer
    val hudRenderer: TurretController?
    val cameraOrbiter: CameraOrbiter?

    // Batched particle storage (flat arrays = zero allocations)
    val maxDebrisCount: Int
    /**
     * Remaining time in seconds for each debris slot. When it reaches 0, smoke is spawned once and
     * the slot is freed.
     */
    val debrisZ: FloatArray
    val debrisY: FloatArray
    val debrisX: FloatArray
    val debrisVelocity: FloatArray
    val entityIds: IntArray
    val debrisSize: FloatArray
    val debrisAlpha: FloatArray
    val burnEntities: IntArray
    val burnActive: BooleanArray
    val debrisLabels: Array<String?>
    val debrisActive: BooleanArray

    val lightCount: Int
    val lightEntities: IntArray
    /**
     * A value of 0 means idle. A positive value drives a fade whose intensity is the peak
     * intensity times the timer squared.
     */
    val lightTimers: FloatArray
    val lightPeakIntensity: FloatArray

    val selectionSlot: Int
    val bridgeEntities: ArrayList<Int>
    val crateVisuals: HashMap<String, CrateVisual>
}
