package com.zenmefen.game.support

import android.opengl.Matrix
import com.google.android.filament.Box
import com.google.android.filament.RenderableManager
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.Dispatchers

/**
 * Turns a broadcast visual event into decals, particles, sounds and camera state.
 * Distances to the camera decide how loud or how detailed the feedback is.
 */
fun MapScene.handleVfxBroadcast(broadcast: VfxBroadcast) {
    // Once released, events are dropped here, so no decals, sounds, particles or engine entities
    // are created afterwards.
    if (released) {
        return
    }

    val pos  = broadcast.pos
    // Straight-line distance from camera to event; for example, an event at (3, 4, 0) with the
    // camera at the origin gives 5. Events without a position count as 100 units away, so their
    // sounds still play and the 260, 450 and 500 gates below still pass.
    val dist = if (pos != null) {
        val dx = pos.x - cameraX
        val dy = pos.y - cameraY
        val dz = pos.z - cameraZ
        Math.sqrt(dx * dx + dy * dy + dz * dz).toFloat()
    } else {
        100.0f
    }

    when (broadcast.type) {

        // ── TREE SPAWN ────────────────────────────────────────────────────────
        "TREE_SPAWN" -> {
            // Returning here leaves the whole handler; no tree is recorded without a position.
            val px = broadcast.pos ?: return
            val treeState = TreeState(
                worldPosX = px.x.toFloat(),
                worldPosZ = px.z.toFloat()
            )
            // Keyed by packed x/z cell; a later spawn in the same cell replaces the earlier state,
            // and TREE_FELLED looks up the same key.
            sectorPartCache[MapScene.packCellKey(px.x.toFloat(), px.z.toFloat())] = treeState
            treesDirty = true
        }

        // ── DROP TELEGRAPH ────────────────────────────────────────────────────
        "DROP_TELEGRAPH" -> {
            pos?.let { decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.05f, it.z.toFloat(), telegraphColor, 4.0f, 0.8f) }
        }

        // ── CINEMATIC FOCUS LOCK ──────────────────────────────────────────────
        "CINEMATIC_FOCUS_LOCK" -> {
            pos?.let {
                setPointerPosition(it.x.toFloat(), it.z.toFloat())
                // A new lock restarts the timer at 15 rather than extending it.
                focusLockTimer = 15.0f
            }
        }

        // ── MISSILE DIVE ──────────────────────────────────────────────────────
        "MISSILE_DIVE" -> {
            pos?.let { decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat(), it.z.toFloat(), floatArrayOf(1.0f, 0.75f, 0.2f), 4.0f, 0.35f) }
            alarmSound.playCue("missile", 0, dist)
        }

        // ── CINEMATIC MISSILE LOCK ────────────────────────────────────────────
        "cinematic_missile_lock" -> {
            armName         = broadcast.sourceId
            cinematicLockType = broadcast.targetId
        }

        // ── LARGE EXPLOSION ───────────────────────────────────────────────────
        "EXPLOSION_LARGE" -> {
            pos?.let {
                decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.1f, it.z.toFloat(), floatArrayOf(1.0f, 0.5f, 0.1f), 7.0f, 0.55f)
                spawnAtSnapshot(it, count = 14, spread = 5.5f, colorHex = 0xFF7A2A, texPurpose = "fire",  speedBias = 1.6f, glowY = 1.4f)
                spawnAtSnapshot(it, count = 10, spread = 3.0f, colorHex = 0x555555, texPurpose = "smoke", speedBias = 2.0f, yBias = 1.5f)
            }
        }

        // ── LOOT DROP ─────────────────────────────────────────────────────────
        "LOOT_DROP" -> {
            pos?.let {
                decals?.enqueueSpawn(it.x.toFloat(), it.y.toFloat() + 0.1f, it.z.toFloat(), floatArrayOf(1.0f, 0.866f, 0.0f), 2.0f, 0.35f)
            }
            // Audio failures are swallowed so a loot drop never throws; the decal is already
            // queued.
            try {
                val pForge = DroneAudio.create(alarmSound, alarmSound.acquire(false), dist)
                DroneAudio.submit(alarmSound, pForge)
            } catch (_: Exception) { }
        }

        // ── BETRAYAL ALARM ────────────────────────────────────────────────────
        "BETRAYAL_ALARM" -> {
            // Repeated alarms accumulate; two add 1.2 here.
            heat += 0.6f
            // Distance 0 plays the cue at full presence wherever the event happened.
            alarmSound.playCue("railgun", 0, 0.0f)
        }


        "HARVESTER_IMPLOSION" -> {
            pos?.let { p ->
                spawnAtSnapshot(p, count = 40, spread = 8.0f, colorHex = 0x111111)
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), floatArrayOf(0.3f, 0.6f, 1.0f), 9.0f, 0.6f)
                alarmSound.trigger(1.1f, dist, isAlert = true)
                val swirl = 0.85
                val baseAngle = Math.toRadians(broadcast.yaw ?: 0.0)
                // Particles are pulled towards a point just off the centre along the yaw direction.
                val cx = HashCombiner.combine(baseAngle, swirl, p.x)
                val cz = Math.cos(baseAngle) * swirl + p.z
                for (i in 0 until 20) {
                    // Slots come from a ring of beamPoolSize entries, so older slots are
                    // overwritten even while still alive. A slot with no material instance is
                    // skipped but still uses up its index.
                    val idx = cameraIndex; cameraIndex = (cameraIndex + 1) % beamPoolSize
                    val rId = renderableIds[idx]
                    val mInst = baseInstances[idx] ?: continue
                    mInst.setParameter("baseColor", 0.2f, 0.6f, 1.0f, 1.0f)
                    MapScene.applyEmissiveParam(mInst, 1.5f)
                    colorR[idx] = 0.2f; colorG[idx] = 0.6f; colorB[idx] = 1.0f
                    val startX = p.x + (RandomSource3.random.nextFloat() * 4.0f - 2.0f)
                    val startZ = p.z + (RandomSource3.random.nextFloat() * 4.0f - 2.0f)
                    val startY = (p.y - 0.0).toFloat()
                    posX[idx] = startX.toFloat(); posY[idx] = 0.0f; posZ[idx] = startZ.toFloat()
                    // Horizontal velocity is twice the offset to (cx, cz); a particle starting 2
                    // units away moves at 4 units per second.
                    velX[idx] = (cx - startX).toFloat() * 2.0f; velY[idx] = startY * 2.0f; velZ[idx] = (cz - startZ).toFloat() * 2.0f
                    val gSz = RandomSource3.random.nextFloat() * 0.5f + 0.5f
                    glowBaseSize[idx] = gSz; glowSize[idx] = gSz
                    glowLife[idx] = 0.8f
                    val ri = engine.getRenderableManager().getInstance(rId)
                    // getInstance returns 0 for an entity with no renderable component; the layer
                    // mask is only touched otherwise.
                    if (ri != 0) engine.getRenderableManager().setLayerMask(ri, 1, 1)
                    alive[idx] = true
                }
            }
        }

        // ── IMPACT DECAL ──────────────────────────────────────────────────────
        "IMPACT_DECAL" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), impactDecalColor, broadcast.scale?.let { it.toFloat() * 3.0f } ?: 4.0f, 0.5f)
                spawnAtSnapshot(p, count = 15, spread = 3.5f)

            }
            alarmSound.trigger(0.4f, dist, isAlert = false)
        }

        // ── TREE FELLED ───────────────────────────────────────────────────────
        "TREE_FELLED" -> {
            pos?.let { p ->
                sectorPartCache[MapScene.packCellKey(p.x.toFloat(), p.z.toFloat())]?.felled = true
                treesDirty = true
                spawnAtSnapshot(p, count = 14, spread = 3.0f, texPurpose = "spark")

            }
        }

        // ── OVERCHARGE PULSE ──────────────────────────────────────────────────
        "OVERCHARGE_PULSE" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.4f, p.z.toFloat(), floatArrayOf(1.0f, 0.666f, 0.0f), 8.0f, 0.7f)
                spawnAtSnapshot(p, count = 12, spread = 3.0f, texPurpose = "star")

            }
            alarmSound.playCue("railgun", 4, dist)
            broadcast.sourceId?.let { id ->
                units[id]?.let { overcharger ->
                    voiceMgr.speak(overcharger.name, overcharger.group, overcharger.tag, overcharger.items, "overcharge", dist, force = true)
                }
            }
        }

        // ── SHIELD IMPACT / DEFLECTION / HIT ──────────────────────────────────
        "SHIELD_IMPACT", "SHIELD_DEFLECTION", "SHIELD_HIT" -> {
            pos?.let { p -> decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.1f, p.z.toFloat(), floatArrayOf(0.0f, 0.8f, 1.0f), 3.5f, 0.4f) }
            // Skips the hit sound when audio is off, either gain is near zero, the hit is beyond
            // 450 units, or every voice is busy.
            if (alarmSound.enabled
                && !(alarmSound.minGain <= 0.01f)
                && !(alarmSound.maxGain <= 0.01f)
                && !(dist > 450f)
                && alarmSound.activeCount.get() < alarmSound.maxVoices
            ) {
                // The voice is counted before the coroutine starts, so later hits see the slot as
                // taken.
                alarmSound.activeCount.incrementAndGet()
                CoroutineLauncher.launch(alarmSound.scope, Dispatchers.Default) { alarmSound.renderSoundSuspend(dist) }

            }
        }

        // ── WEAPON FIRED ──────────────────────────────────────────────────────
        "WEAPON_FIRED" -> {
            shotAudio.enqueueSound(broadcast, dist)
        }

        // ── DEATH / SMOKE BURST ───────────────────────────────────────────────
        "DEATH_BURST", "SMOKE_BURST" -> {
            // Returning here leaves the handler, so positionless bursts produce no decal or sound.
            val p = broadcast.pos ?: return
            if (broadcast.type == "DEATH_BURST") {
                val renderTimestamp = System.currentTimeMillis()
                val fs = broadcastColor(broadcast)
                // The full burst needs the event within 260 units and at least 40 ms since the
                // last full burst. Only the full path updates lastDeathBurstMillis.
                if (dist < 260f && renderTimestamp - lastDeathBurstMillis > 40L) {
                    lastDeathBurstMillis = renderTimestamp
                    spawnBurst(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), 2.4f, fs)
                } else {
                    // Packs 0..1 colour components into 0xRRGGBB; for example, (1.0, 0.5, 0.0)
                    // becomes 0xFF7F00.
                    val rgb = ((fs[0] * 255.0f).toInt() shl 16) or ((fs[1] * 255.0f).toInt() shl 8) or (fs[2] * 255.0f).toInt()
                    spawnAtSnapshot(p, count = 14, spread = 5.0f, colorHex = rgb)
                }
            } else {
                val fs = broadcastColor(broadcast)
                val rgb = ((fs[0] * 255.0f).toInt() shl 16) or ((fs[1] * 255.0f).toInt() shl 8) or (fs[2] * 255.0f).toInt()
                spawnAtSnapshot(p, count = 10, spread = 5.0f, colorHex = rgb)
            }
            val color = broadcastColor(broadcast)
            decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.05f, p.z.toFloat(), color, if (broadcast.type == "DEATH_BURST") 6.0f else 3.0f, 0.4f)
            if (broadcast.type == "DEATH_BURST") {
                val victimName = broadcast.sourceId?.let { id -> units[id]?.group } ?: "DEAD"
                alarmSound.announce(victimName, dist)
                alarmSound.trigger(0.95f, dist, isAlert = false)
            } else {
                alarmSound.trigger(0.45f, dist, isAlert = false)
            }
            if (broadcast.type == "DEATH_BURST") {
                // The decal and sounds above are already queued; only the voice line and the
                // scorch depend on a known unit.
                val id = broadcast.sourceId ?: return
                val victim = units[id] ?: return
                voiceMgr.speak(victim.name, victim.group, victim.tag, victim.items, "death", dist, force = true)
                // Only heavy vehicles leave a scorch mark and a disc.
                if (victim.tag != "tank" && victim.tag != "goliath" && victim.tag != "harvester") return
                // The scorch is placed on the terrain height, not the event's y, so airborne
                // deaths still mark the ground.
                val groundY = terrain.height(p.x.toFloat(), p.z.toFloat())
                val isLarge = victim.tag == "goliath" || victim.tag == "harvester"
                decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.02f, p.z.toFloat(), floatArrayOf(0.1f, 0.08f, 0.06f), if (isLarge) 8.0f else 5.5f, 6.0f)
                discEffect?.spawnDisc(p.x.toFloat(), groundY, p.z.toFloat())
            }
        }

        // ── WEAPON IMPACT / GROUND MISS / DEBRIS ──────────────────────────────
        "WEAPON_IMPACT", "GROUND_MISS", "DEBRIS_BURST" -> {
            if (broadcast.type == "WEAPON_IMPACT") {
                val wType = broadcast.weaponType ?: "standard"
                vfx.spawnProjectile(wType, floatArrayOf(broadcast.pos?.x?.toFloat() ?: 0f, broadcast.pos?.y?.toFloat() ?: 0f, broadcast.pos?.z?.toFloat() ?: 0f))

                broadcast.pos?.let { p ->
                    val power  = when (wType) {
                        "homing"  -> 4.0f
                        "napalm"  -> 1.6f
                        "plasma"  -> 1.6f
                        "heavy"   -> 4.0f
                        "railgun" -> 0.9f
                        "missile" -> 4.0f
                        else      -> 0.0f
                    }
                    // Throttle bursts to one per 90 ms unless the new one is clearly stronger.
                    val renderTimestamp = System.currentTimeMillis()
                    // fadeStart and fadeAmount hold the throttle state. A burst passes if 90 ms
                    // have gone by or it is over 1.5 times the last power; for example, after
                    // napalm at 1.6, a missile at 4.0 beats 2.4 and fires at once.
                    val nextReady  = renderTimestamp - fadeStart > 90L
                    val prevPower  = fadeAmount
                    // Unlisted weapon types have power 0 and never spawn a burst.
                    if (power > 0f && dist < 450f && (nextReady || power > prevPower * 1.5f)) {
                        fadeStart  = renderTimestamp
                        fadeAmount = power
                        val ang    = broadcastColor(broadcast)
                        spawnBurst(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), power, ang)
                    } else if (nextReady) {
                        // When no burst fires after the window, the stored power is halved, so
                        // weaker hits can win the next comparison sooner.
                        fadeAmount = prevPower * 0.5f
                    }
                    addHeat(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), clampedStrength(power, 1.0f), if (wType=="heavy"||wType=="missile") 1.4f else 1.0f)
                }

                val volume = when (wType) {
                    "homing", "heavy", "missile" -> 1.0f
                    else -> 0.55f
                }
                // isAlert is true only for "emp", which uses the 0.55 volume.
                alarmSound.trigger(volume, dist, isAlert = wType == "emp")
            } else {
                val p = broadcast.pos ?: return
                // Beyond 500 units nothing is produced for these events, not even sound.
                if (dist > 500f) return

                val renderTimestamp = System.currentTimeMillis()
                // This 80 ms window gates the whole full ground effect; events inside it get only
                // the cheaper snapshot particles.
                val soundReady = renderTimestamp - lastGroundImpactMillis > 80L
                val wType  = broadcast.weaponType ?: "standard"
                // Heavy weapons get larger decals, twice the smoke, more dust puffs and longer
                // puff life.
                val isHeavy = wType in listOf("heavy", "missile", "napalm", "homing")

                if (soundReady) {
                    lastGroundImpactMillis = renderTimestamp
                    val groundY = terrain.height(p.x.toFloat(), p.z.toFloat())
                    decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.02f, p.z.toFloat(), floatArrayOf(0.12f, 0.10f, 0.08f), if (isHeavy) 6.5f else 3.8f, 3.5f)
                    discEffect?.spawnDisc(p.x.toFloat(), groundY, p.z.toFloat())
                    val storedSpread = if (isHeavy) 8.5f else 5.5f
                    spawnSmokeDefaults(p.x, groundY.toDouble(), p.z, if (isHeavy) 16 else 8, storedSpread, colorIntent = 0x5C4A32)

                    alarmSound.trigger(if (isHeavy) 0.85f else 0.45f, dist, isAlert = wType == "emp")
                    decals?.enqueueSpawn(p.x.toFloat(), groundY + 0.05f, p.z.toFloat(), floatArrayOf(0.62f, 0.54f, 0.4f), if (isHeavy) 5.5f else 3.0f, if (isHeavy) 0.45f else 0.3f)
                    val puffCount = if (isHeavy) 5 else 3
                    for (i in 0 until puffCount) {
                        val idx = cameraIndex; cameraIndex = (cameraIndex + 1) % beamPoolSize
                        val rId = renderableIds[idx]
                        val mInst = baseInstances[idx] ?: continue
                        mInst.setParameter("baseColor", 0.42f, 0.36f, 0.27f, 0.85f)
                        MapScene.applyEmissiveParam(mInst, 0.25f)
                        colorR[idx] = 0.42f; colorG[idx] = 0.36f; colorB[idx] = 0.27f
                        posX[idx] = p.x.toFloat() + (RandomSource3.random.nextFloat() - 0.5f) * 1.6f
                        posY[idx] = groundY + 0.2f
                        posZ[idx] = p.z.toFloat() + (RandomSource3.random.nextFloat() - 0.5f) * 1.6f
                        velX[idx] = (RandomSource3.random.nextFloat() - 0.5f) * 1.2f
                        velY[idx] = 1.2f + RandomSource3.random.nextFloat() * 1.4f
                        velZ[idx] = (RandomSource3.random.nextFloat() - 0.5f) * 1.2f
                        val s = 0.7f + RandomSource3.random.nextFloat() * 0.6f
                        glowBaseSize[idx] = s; glowSize[idx] = s
                        glowLife[idx] = if (isHeavy) 1.5f else 1.0f
                        val ri = engine.getRenderableManager().getInstance(rId)
                        if (ri != 0) engine.getRenderableManager().setLayerMask(ri, 1, 1)
                        alive[idx] = true
                    }
                    if(renderTimestamp - lastDustMillis > 160L) lastDustMillis = renderTimestamp
                    addHeat(p.x.toFloat(), groundY, p.z.toFloat(), if (isHeavy) 2.2f else 0.8f, 1.0f)
                } else {
                    spawnAtSnapshot(p, count = 8, spread = 4.5f, colorHex = 0x6B5A3F)
                }
            }
        }

        // ── SUPERSONIC RING / TACTICAL PULSE ──────────────────────────────────
        "SUPERSONIC_RING", "TACTICAL_PULSE" -> {
            pos?.let { p ->
                val brightStorm = broadcast.type in listOf("SUPERSONIC_RING")
                val storeRings = if (brightStorm) 9.0f else 5.0f
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat() + 0.1f, p.z.toFloat(), floatArrayOf(1.0f, 0.85f, 0.2f), storeRings, 0.5f)
                spawnAtSnapshot(p, count = 8, spread = 3.2f, colorHex = 0xFFD24A, texPurpose = "spark", speedBias = 1.4f)

            }
        }

        "DOT_SPARK" -> {
            // Short decaying two-tone zap, synthesised per event.
            val n = 5733.coerceIn(1, alarmSound.sampleRate)
            // 5733 samples, clamped to between one sample and one second of audio at the current
            // sample rate.
            val rec = ShortArray(n)
            var gp = 0.0;  var up = 0.0
            for (i in 0 until n) {
                val t = i.toFloat() / n
                // The envelope falls from 1 to about 0.0067 by the halfway point and to e^-10 at
                // the end, so the zap is mostly in its first few hundred samples.
                val g = Math.exp(-10.0 * t.toDouble()).toFloat()
                gp += 0.5964039386814909
                up += 1.6460748707609147
                val s = HashCombiner.combine(up, 0.4, Math.sin(gp)).toFloat() * g * 1.8
                // tanh keeps the value strictly inside ±1, so the scaled sample never overflows a
                // Short.
                rec[i] = (Math.tanh(s) * 32767.0).toInt().toShort()
            }

            DroneAudio.submit(alarmSound, alarmSound.render(rec, dist))
            // The sound has already been submitted, so a positionless DOT_SPARK still plays and
            // only the particle is skipped.
            spawnAtSnapshot(pos ?: return, count = 1, spread = 4.76f, colorHex = 0xFFFFFF, texPurpose = "star", speedBias = 3.0f, yBias = 1.75f, glowY = 1.5f)
        }

        // ── MOTOR PLUME ───────────────────────────────────────────────────────
        "MOTOR_PLUME" -> {
            pos?.let { p ->
                decals?.enqueueSpawn(p.x.toFloat(), p.y.toFloat(), p.z.toFloat(), floatArrayOf(1.0f, 0.45f, 0.06f), 1.6f, 0.22f)
                spawnAtSnapshot(p, count = 3, spread = 1.6f, colorHex = 0xFFB33A, texPurpose = "fire")
                spawnAtSnapshot(p, count = 2, spread = 0.35f, colorHex = 0x6E6A66, texPurpose = "smoke")
            }
        }

        // ── ORBITAL STRIKE BEAM ───────────────────────────────────────────────
        "ORBITAL_STRIKE" -> {
            pos?.let { p ->
                val beacon = engine.getEntityManager().create()
                // The cylinder mesh is built on first use and shared by every later strike; each
                // strike still gets its own entity and material instance.
                var mesh = meshCache[PrimitiveShape.CYLINDER]
                if (mesh == null) { mesh = meshFactory.build(PrimitiveShape.CYLINDER); meshCache[PrimitiveShape.CYLINDER] = mesh }
                val inst = glowingCoreMaterial.createInstance().apply {
                    setParameter("baseColor", 0.0f, 1.0f, 0.8f, 1.0f)
                    MapScene.applyEmissiveParam(this, 50.0f)
                }
                RenderableManager.Builder(1)
                    .boundingBox(Box(0f, 75f, 0f, 5f, 150f, 5f))
                    .geometry(0, RenderableManager.PrimitiveType.TRIANGLES, mesh.vertices, mesh.indices, 0, mesh.count)
                    .material(0, inst)
                    .castShadows(false)
                    .build(engine, beacon)
                val matrix = FloatArray(16)
                Matrix.setIdentityM(matrix, 0)
                // scaleM multiplies on the right, so the scale applies to the mesh first and does
                // not scale the translation. The unit cylinder becomes 5 by 150 by 5, standing at
                // y 0 whatever p.y is.
                Matrix.translateM(matrix, 0, p.x.toFloat(), 0f, p.z.toFloat())
                Matrix.scaleM(matrix, 0, 5.0f, 150.0f, 5.0f)
                // The transform component must exist before getInstance can return a valid
                // instance for setTransform.
                engine.getTransformManager().create(beacon)
                engine.getTransformManager().setTransform(engine.getTransformManager().getInstance(beacon), matrix)
                scene.addEntity(beacon)
                activeBeacons.add(Beacon(p.x.toFloat(), p.z.toFloat(), beacon))
                // Sets heat to exactly 1.0, unlike BETRAYAL_ALARM, which adds to it.
                heat = 1.0f
                zoomLevel = 2.0f
                alarmSound.trigger(1.25f, dist, isAlert = true)
            }
        }

        // ── SALVAGE PICKUP ────────────────────────────────────────────────────
        "SALVAGE_PICKUP" -> {
            try {
                DroneAudio.submit(alarmSound, alarmSound.render(alarmSound.acquire(false), dist))
            } catch (e: Exception) {
            }

            broadcast.sourceId?.let { id ->
                units[id]?.let { squadNode ->
                    voiceMgr.speak(squadNode.label, squadNode.group, squadNode.unitKind, squadNode.items, "salvage", dist, force = false)
                }
            }
        }
    }
}

val MapScene.isSuspended: Boolean get() = released

fun MapScene.cycleGridLayout() {
    // Number of team slots that have at least one unit
    val teamCount = (0 until teamSlotCount).count { id -> units.values.any { it.id == id } }
    // Cycle: SINGLE_PIP to QUAD_GRID, then SIX_PLAYER_GRID when at least three slots are used,
    // otherwise DYNAMIC_AUTO, then back to SINGLE_PIP. MATRIX_24 and STRESS_MAX return to
    // SINGLE_PIP. The when covers every value, so adding one breaks compilation until it is placed
    // here.
    pipMode = when (pipMode) {
        ArenaState.MATRIX_24 -> ArenaState.SINGLE_PIP
        ArenaState.STRESS_MAX -> ArenaState.SINGLE_PIP
        ArenaState.QUAD_GRID -> if (teamCount >= 3) ArenaState.SIX_PLAYER_GRID else ArenaState.DYNAMIC_AUTO
        ArenaState.SIX_PLAYER_GRID -> ArenaState.DYNAMIC_AUTO
        ArenaState.DYNAMIC_AUTO -> ArenaState.SINGLE_PIP
        ArenaState.SINGLE_PIP -> ArenaState.QUAD_GRID
    }
    // Flags the new mode so the layout is recomputed.
    layoutDirty = true
}

// True for the pending target itself or for any unit on a team allied with the local one.
fun MapScene.isRelevantVehicle(v: Squad) =
    v.shader == pendingTarget || entityIndex[viewportWidth]?.contains(v.id) == true

// Without an alliance set only the local team counts.
fun MapScene.isFocusedTeam(teamId: Int) =
    entityIndex[viewportWidth]?.contains(teamId) ?: (teamId == viewportWidth)
