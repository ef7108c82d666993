package com.zenmefen.game.support

import android.view.SurfaceView
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.dna.ArchetypeBlueprintConfig
import com.zenmefen.game.dna.BoneBlueprintConfig
import com.zenmefen.game.dna.MasterUnitBlueprints
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.MapGen
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneHostTest {
    @Test
    fun mapTilesBuildTheGroundAndAFrameRuns() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))

        val map = MapBroadcast(hexes = listOf(
            MapGen.HexSnapshot(0, 0, "mountain", false),
            MapGen.HexSnapshot(1, 0, "sand", false),
            MapGen.HexSnapshot(0, 1, "plains", false),
        ), radius = 4)
        host.setBroadcast(map, false)
        runBlocking { host.pendingTask!!.join() }

        assertTrue(host.isLoaded)
        // Each hex stands at its biome's height: mountain 10, sand 0, plains 2.5 (scale 1).
        val sand = HexMath.hexToPoint(1, 0)
        val plains = HexMath.hexToPoint(0, 1)
        assertEquals(10f, host.terrain.heightAt(0f, 0f), 1e-4f)
        assertEquals(0f, host.terrain.heightAt(sand.x.toFloat(), sand.z.toFloat()), 1e-4f)
        assertEquals(2.5f, host.terrain.heightAt(plains.x.toFloat(), plains.z.toFloat()), 1e-4f)
        // Six triangles a hex, and the camera's leash from the map's radius.
        val ground = host.engine.renderableManager.getInstance(host.focusedIndex!!)
        assertEquals(3 * 18, host.engine.renderableManager.getRenderable(ground).primitives[0].count)
        assertEquals(4 * 2.5f * 1.5f * 0.95f, host.cameraLeashRange, 1e-3f)
    }

    private fun tank(id: String, x: Double, team: Int, dna: String = "05fff01" + "0".repeat(25), vz: Double = 0.0) = PhysicsEngine.UnitSnapshot(
        id, x, 1.0, 0.0, 0.0, 0.0, vz, 0.0, 0.0, 0.0, "tank", dna, "T$team", team,
        false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 2, activeVoxels = "", balance = 0.0, name = "Tank $id")

    @Test
    fun matchSnapshotSpawnsUnitsAndEachFrameGlidesThem() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))
        host.update2(1 / 60f)
        assertEquals(setOf("a", "b"), host.units.keys)
        val a = host.units["a"]!!
        assertTrue(a.parts.isNotEmpty())

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, listOf(tank("a", 6.0, 0, vz = 3.0).copy(skillAura = "ghost"), tank("b", 12.0, 1).copy(aiStatus = "STUNNED")), emptyList(), emptyList()))
        host.update2(1 / 60f)
        // The same unit takes the new position, and the frame glides its render position toward it;
        // between snapshots its velocity carries the target on (3 a second along z).
        assertSame(a, host.units["a"])
        assertEquals(6f, a.x, 0f)
        assertEquals(3f / 60f, a.z, 1e-6f)
        // A unit phased out by its ghost ability (the snapshot's aura) gets its ghost sphere, a stunned
        // one (its status) the stun ring; neither the other's.
        host.updateEffects()
        assertTrue(a.layer != 0)
        assertEquals(0, host.units.getValue("b").layer)
        assertTrue(host.units.getValue("b").depthCount != 0)
        assertEquals(0, a.depthCount)
        assertEquals(6f * (1f - kotlin.math.exp(-10f / 60f)), a.renderX, 1e-4f)
    }

    @Test
    fun aBakeOfAUnitOnShowOutlivesTheCachesLimit() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList()))
        host.update2(1 / 60f)
        val dna = host.units.getValue("a").dnaSequence
        val bakes = host.modelPrebakeSystem.monolithic
        bakes[dna] = emptyMap()
        repeat(90) { bakes["other$it"] = emptyMap() }
        // The eldest bake is kept while a unit on show wears it.
        assertTrue(bakes.containsKey(dna))
    }

    @Test
    fun aMeshDetailTheSettingsShowAsAutoBakesAtTheAutoResolution() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        val auto = host.modelPrebakeSystem.fallbackLod()
        // The visuals tab's MESH DETAIL slider sets the bakes' size; at 5 it reads AUTO and they take the automatic size.
        val slider = PrefSliderLambda(context.getSharedPreferences("skirmish_prefs", 0), FloatState(0f), 11)
        slider.invoke(40f)
        assertEquals(40, host.modelPrebakeSystem.fallbackLod())
        slider.invoke(5f)
        assertEquals(auto, host.modelPrebakeSystem.fallbackLod())
    }

    @Test
    fun aNewUnitIsDrawnWhereItSpawnsNotGlidingInFromTheOrigin() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("b", 12.0, 1)), emptyList(), emptyList()))
        host.update2(1 / 60f)
        val b = host.units.getValue("b")
        assertEquals(12f, b.renderX, 1e-4f)
        assertEquals(1f, b.renderY, 1e-4f)
    }

    @Test
    fun anAircraftWhoseStatusIsCrashingTumbles() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("j", 0.0, 0).copy(type = "air", aiStatus = "CRASHING")), emptyList(), emptyList()))
        host.update2(1 / 60f)
        // A crashing aircraft is tilted 20° to 50° off level as it spins down; a flying one stays level.
        val tm = host.engine.transformManager
        val m = tm.getTransform(tm.getInstance(host.units.getValue("j").type), null as FloatArray?)
        assertTrue(m[5] < kotlin.math.cos(Math.toRadians(20.0)).toFloat())
    }

    @Test
    fun aUnitGoneFromTheSnapshotScattersItsParts() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("t", 0.0, 0)), emptyList(), emptyList()))
        val t = host.units.getValue("t")
        val count = t.parts.size
        assertTrue(count > 0)
        // Its section labels are the parts' names; each section and the sections under it fly off as debris.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, emptyList(), emptyList(), emptyList()))
        assertTrue(t.parts.isEmpty())
        assertEquals(count, host.bridgeEntities.size)
    }

    @Test
    fun aCityTowerStandsOnTheGroundOfItsHex() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        val map = MapBroadcast(hexes = listOf(
            MapGen.HexSnapshot(0, 0, "mountain", false, owner = 1, cityLevel = 2),
            MapGen.HexSnapshot(1, 0, "sand", false),
        ), radius = 4)
        host.setBroadcast(map, true)
        runBlocking { host.pendingTask!!.join() }

        assertTrue(host.isLoaded)
        val rm = host.engine.renderableManager
        val tower = host.cityVisualizer.entities.single() as Int
        // Level 2: 8 high, its centre 4 above the mountain's ground at 10.
        assertEquals(14f, rm.getRenderable(rm.getInstance(tower)).bones[13], 1e-4f)
    }

    @Test
    fun aSnapshotWithCratersBeforeTheMapArrivesStillSpawnsItsUnits() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        // A screen joining a battle in progress: craters already stand, no map has come yet.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList(),
            impacts = listOf(PhysicsEngine.ImpactSnapshot(3.0, 4.0, 2f))))
        assertEquals(setOf("a"), host.units.keys)
    }

    @Test
    fun aUnitsPartsAreBuiltFromItsBlueprint() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.blueprints = MasterUnitBlueprints(mapOf("tank" to ArchetypeBlueprintConfig(mapOf(
            "hull" to BoneBlueprintConfig(listOf(1.5f, 0.5f, 2f), listOf(10f, 20f, 10f), listOf(0f, 0.4f, 0f))))))
        val dna = "05fff01" + "3".repeat(25)

        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("t", 0.0, 0, dna)), emptyList(), emptyList()))

        // One part a bone, in the bones' order; the hull is the shared box mesh, scaled as the
        // blueprint says (1.5, times 1.2 for its DNA digit and 1.1 for level 2).
        val parts = host.units["t"]!!.parts
        assertEquals(UnitArtBuilder.bakeUnitArt("tank", dna, host.blueprints, 0, 2, emptyList()).map { it.id }, parts.map { it.boneName })
        val hull = parts.first { it.boneName == "hull_middle" }
        assertSame(host.meshCache[PrimitiveShape.BOX]!!.vertexBuffer, hull.vertexBuffer)
        assertEquals(1.5f * 1.2f * 1.1f, hull.transform[0], 1e-4f)
    }

    @Test
    fun aTanksLensDishIsAClosedSurface() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList()))

        // The sensor dish is the lens shape: each edge of its triangles is met by a neighbour's,
        // so no hole shows through it.
        val dish = host.units.getValue("a").parts.first { it.boneName == "sensor_dish" }
        fun at(i: Int) = dish.vertexBuffer.getFloats(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, dish.indexBuffer.getIndex(i), 3)
            .joinToString { Math.round(it * 1e4f).toString() }
        val edges = HashSet<Pair<String, String>>()
        for (t in 0 until dish.indexCount step 3) for (e in 0..2) edges.add(at(t + e) to at(t + (e + 1) % 3))
        assertEquals(0, edges.count { (a, b) -> (b to a) !in edges })
    }

    @Test
    fun aChildPartSitsOnItsParentUnscaledByIt() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("m", 0.0, 0).copy(type = "cruise_missile")), emptyList(), emptyList()))

        // The missile's nose hangs 1.0 out from its hull (1.5 long, laid along z), times 1.1 for
        // level 2: its centre sits 1.1 along, its base on the hull's end, as the bake places it.
        val parts = host.units.getValue("m").parts
        val hull = parts.first { it.boneName == "hull_middle" }
        val nose = parts.first { it.boneName == "nose" }
        val tm = host.engine.transformManager
        assertEquals(hull.entity, tm.getParent(tm.getInstance(nose.entity)))
        val m = FloatArray(16)
        android.opengl.Matrix.multiplyMM(m, 0, hull.transform, 0, nose.transform, 0)
        assertEquals(1.1f, m[14], 1e-4f)
    }

    @Test
    fun aUnitRespawnedForItsNewLookTakesItsOldPartsOutOfTheScene() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList()))
        val old = host.units.getValue("a").parts.map { it.entity }
        assertTrue(old.isNotEmpty() && old.all { host.scene.hasEntity(it) })
        val marker = host.units.getValue("a").markerEntity
        assertTrue(host.scene.hasEntity(marker))

        // A new camo finish is a new look: the unit is destroyed and spawned again.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, listOf(tank("a", 0.0, 0).copy(camoFinish = "gloss")), emptyList(), emptyList()))
        assertTrue(host.units.getValue("a").parts.isNotEmpty())
        assertTrue(old.none { host.scene.hasEntity(it) })
        // Its triangle marker goes with it.
        assertTrue(!host.scene.hasEntity(marker))
        // Their own materials wait a few frames; releasing the scene destroys the waiting ones too,
        // and the loaded materials and their instances with no failure.
        assertTrue(host.pendingEffects.isNotEmpty())
        host.release()
        assertTrue(host.released)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Tactical3D").none { it.msg.contains("cleanup failed") })
    }

    @Test
    fun eachFrameTurnsAUnitToItsSnapshotHeadingAndFlashesItsHits() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        // Moving east (vx 3) and facing east: both the hull's and the turret's heading are 90°.
        val east = tank("a", 0.0, 0).copy(vx = 3.0, facingYaw = Math.PI / 2, targetBarrelPitch = 20f)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(east), emptyList(), emptyList()))
        val a = host.units.getValue("a")
        host.update2(1 / 60f)
        val glide = 1f - kotlin.math.exp(-10f / 60f)
        assertEquals(90f * glide, a.opacity, 1e-3f)
        assertEquals(90f * glide, a.weight, 1e-3f)
        // The barrel's spring starts up toward the snapshot's pitch.
        assertTrue(a.carry > 0f)

        // A hit (hp 100 to 40) starts the unit's hit flash.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, listOf(east.copy(hp = 40.0)), emptyList(), emptyList()))
        host.update2(1 / 60f)
        assertEquals(0.25f, a.marginX, 0f)
    }

    @Test
    fun aWholeFrameRunsThroughDoFrame() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))

        host.doFrame(1_000_000_000L)
        host.doFrame(1_016_000_000L)

        // Each frame draws the one view of the single layout: the focused team's first camera.
        assertEquals(listOf(host.views[0][0]), host.renderer.lastFrameViews)
        // Each frame poses the team rows' orbit cameras on their units: team 1's aims at its tank.
        assertEquals(host.units.getValue("b").x.toDouble(), host.cameras[1][0].lookAt[3], 1e-3)
        // With units on the field the adaptive music plays; the screen's release stops it and frees its track.
        assertTrue(host.adaptiveMusicPlayer.playing)
        host.release()
        assertEquals(false, host.adaptiveMusicPlayer.playing)
        assertEquals(null, host.adaptiveMusicPlayer.track)
    }

    @Test
    fun theArenasFramesDrawEachStateFrameAndRebuildAUnitOnlyWhenItsMarksChange() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val host = MapScene(activity, activity.surfaceView)
        activity.renderer = host
        host.onSurfaceCreated(activity.surfaceView.holder)
        activity.frameRequested = true
        val collector = TvEventCollector(activity)
        val tm = host.engine.transformManager
        var tick = 0L
        // A state frame as the arena's link hands it on, then the next frame, which draws it.
        fun frame(x: Double, voxels: String): Float {
            tick++
            val state = PhysicsStateBroadcast(data = PhysicsEngine.PhysicsSnapshot(0L, tick, listOf(tank("a", x, 0).copy(activeVoxels = voxels)), emptyList(), emptyList()))
            runBlocking { collector.handleEvent(PhysicsStateEvent(state)) }
            activity.frameCallback.doFrame(1_000_000_000L + tick * 16_000_000L)
            return tm.getTransform(tm.getInstance(host.units.getValue("a").entity), null as FloatArray?)[12]
        }
        frame(0.0, "")
        // A hit marks a voxel: the unit's parts are built again, once; later frames with the same marks keep them.
        frame(1.0, "3")
        val parts = host.units.getValue("a").parts.map { it.entity }
        val drawnAt = frame(2.0, "3")
        assertTrue(frame(4.0, "3") > drawnAt)
        assertEquals(parts, host.units.getValue("a").parts.map { it.entity })
    }

    @Test
    fun theArenaDrawsTheUnitsWithinTheSettingsDrawDistanceOfWhereTheCameraLooks() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        // A laid-out screen, so each unit is also tested against the view that the frame draws.
        surface.layout(0, 0, 1280, 720)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        // The camera looks at team 0's tank, 100 east of the map's middle; team 1's stand 100 and 200 from it.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 100.0, 0), tank("near", 200.0, 1), tank("far", -100.0, 1)), emptyList(), emptyList()))
        val tm = host.engine.transformManager
        var t = 1_000_000_000L
        fun drawnAfterTheBattleOpens(): Set<String> {
            host.setBroadcast(MapBroadcast(hexes = listOf(MapGen.HexSnapshot(0, 0, "plains", false)), radius = 25), true)
            runBlocking { host.pendingTask!!.join() }
            repeat(4) { t += 16_000_000L; host.doFrame(t) }
            return host.units.filterValues { u -> tm.getTransform(tm.getInstance(u.entity), null as FloatArray?).any { it != 0f } }.keys
        }
        // AUTO, the default, draws the whole map; a DRAW DISTANCE of 150 m hides the unit 200 from the camera's aim.
        assertEquals(setOf("a", "near", "far"), drawnAfterTheBattleOpens())
        PrefSliderLambda(context.getSharedPreferences("skirmish_prefs", 0), FloatState(0f), 13).invoke(150f)
        assertEquals(setOf("a", "near"), drawnAfterTheBattleOpens())
        // Bursts cull by the same distance around the focus point, the map's middle here.
        fun emitted(x: Double) = host.particleAlive.count { it }.let { n -> host.spawnParticles(x, 1.0, 0.0, 4, 0f); host.particleAlive.count { it } - n }
        assertTrue(emitted(100.0) > 0)
        assertEquals(0, emitted(-200.0))
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun theMatchMusicIsWrittenAtTheGainItsStartChecks() {
        val owner = DroneAudio()
        owner.musicVolume = 1f
        val player = AdaptiveMusicPlayer(MusicMix(owner.themeEngine), owner)
        player.mix.intensity = 1f
        val drive = GameSettings.DEFAULT.pitch
        GameSettings.DEFAULT.pitch = 3f // the mixer's DRIVE at its top: the theme near its full scale
        var peak = 0
        var blocks = 0
        val format = android.media.AudioFormat.Builder().setSampleRate(22050).setChannelMask(android.media.AudioFormat.CHANNEL_OUT_STEREO)
            .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT).build()
        val track = object : android.media.AudioTrack(android.media.AudioAttributes.Builder().build(), format, 8192,
            android.media.AudioTrack.MODE_STREAM, android.media.AudioManager.AUDIO_SESSION_ID_GENERATE) {
            override fun write(data: ShortArray, offset: Int, size: Int): Int {
                for (i in offset until offset + size) peak = maxOf(peak, kotlin.math.abs(data[i].toInt()))
                if (++blocks == 20) player.playing = false
                return size
            }
        }
        player.playing = true
        try { runBlocking { player.playLoop(track) } } finally { GameSettings.DEFAULT.pitch = drive; owner.release() }
        // The scene starts the music on gain x weight x 0.7, and the loop writes at that gain: at
        // full music volume the theme's 0.85 of full scale comes out at 0.7 of it.
        assertTrue("peak $peak", peak > 12000 && peak <= (0.7f * 0.85f * 32767f).toInt())
    }

    @Test
    fun theMatchMusicFollowsTheMusicVolume() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))
        // The TV loads the saved audio settings into the scene's sound owner, as on resume.
        context.getSharedPreferences("skirmish_prefs", 0).edit().putFloat("audio_music_volume", 0f).commit()
        host.alarmSound.loadPreferences(context)

        // Music muted in the settings: the adaptive music stays off.
        host.doFrame(1_000_000_000L)
        assertEquals(false, host.adaptiveMusicPlayer.playing)

        // Turned up again, it plays.
        host.alarmSound.musicVolume = 0.5f
        host.doFrame(1_016_000_000L)
        assertTrue(host.adaptiveMusicPlayer.playing)
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun theChaseAndCockpitCamerasFollowTheUnitsFacingAndHeading() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        // Driving south (heading 180°) with its turret facing east (90°).
        val south = tank("a", 0.0, 0, vz = -3.0).copy(facingYaw = Math.PI / 2)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(south), emptyList(), emptyList()))
        host.setMode(1)
        host.doFrame(1_000_000_000L)

        // The chase camera sits behind the turret's facing, turned by the camera's yaw ...
        val chase = host.cameras[0][1].lookAt
        val chaseYaw = kotlin.math.atan2(chase[3] - chase[0], chase[5] - chase[2])
        assertEquals(0.0, Math.IEEEremainder(chaseYaw - (Math.PI / 2 + host.cameraYaw), 2 * Math.PI), 1e-3)
        // ... and the cockpit seat 0.8 behind the hull's heading: north of the unit.
        val seat = host.cameras[0][2].lookAt
        assertEquals(chase[3], seat[0], 1e-3)
        assertEquals(chase[5] + 0.8, seat[2], 1e-3)
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun aTapOnTheGroundFindsTheGroundPointDrawnThere() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        // The camera south of the field and above it, upright, looking at its centre.
        host.cameraY = 60.0
        host.cameraZ = 60.0
        host.upY = 1.0
        val screen = FloatArray(2)
        assertTrue(host.projectToScreen(20.0, 0.0, -10.0, 1280, 720, screen))
        val ground = FloatArray(3)
        assertTrue(host.screenPointToGround(screen[0] / 1280.0, screen[1] / 720.0, 1280.0 / 720.0, ground))
        assertEquals(20f, ground[0], 1e-3f)
        assertEquals(-10f, ground[2], 1e-3f)
    }

    @Test
    fun theCrownedNemesisIsFoundByItsUnitsOwner() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        // The snapshot's team is the unit's owner; the nemesis the match crowns is owner T1.
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))
        host.pendingTarget = "T1"

        // Each frame collects the nemesis's units as targets: b alone.
        host.update2(1 / 60f)
        assertEquals(listOf(12f), host.eventQueue)
    }

    @Test
    fun smokeNearAMovingUnitBurnsOutFaster() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 20.0, 0, vz = 3.0)), emptyList(), emptyList()))
        host.focusX = 20.0

        // A puff at the unit loses a fifth of its life per step again for the unit driving by.
        host.spawnParticles(20.0, 1.0, 0.0, 1, 0f, sprite = "smoke")
        val i = host.particleAlive.indexOfFirst { it }
        val life = host.particleLife[i]
        host.updateParticles()
        assertEquals(life - 0.016f * 1.4f, host.particleLife[i], 1e-5f)
    }

    @Test
    fun aRailSlugStaysThinAndLongAlongItsFlightBetweenSnapshots() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        val slug = PhysicsEngine.ProjectileSnapshot("p", 0.0, 5.0, 0.0, 40.0, 0.0, 0.0, "railgun", "T0", false,
            hp = 1.0, maxHp = 1.0, destroyed = false, explosiveMass = 0.0)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, emptyList(), listOf(slug), emptyList()))

        // The frame's step turns it again as the snapshot drew it: 0.10 across, 2.6 along its flight.
        host.stepParticles(1 / 60f)
        val tm = host.engine.transformManager
        val m = tm.getTransform(tm.getInstance(host.particles.getValue("p").entity), null as FloatArray?)
        fun length(c: Int) = kotlin.math.sqrt(m[c] * m[c] + m[c + 1] * m[c + 1] + m[c + 2] * m[c + 2])
        assertEquals(0.10f, length(0), 1e-4f)
        assertEquals(2.6f, length(8), 1e-4f)
    }

    @Test
    fun aFlyingSparkIsDrawnAsAStreakFacingTheCamera() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.cameraX = 40.0
        host.cameraY = 50.0
        host.cameraZ = 30.0

        // Sparks stretch along their flight: the quad's up side is square to its long side and
        // to the line to the camera, so the streak has its width and faces the camera.
        host.spawnParticles(0.0, 1.0, 0.0, 4, 2f, sprite = "spark")
        host.updateParticles()
        val tm = host.engine.transformManager
        val sparks = host.particleAlive.indices.filter { host.particleAlive[it] }
        assertTrue(sparks.isNotEmpty())
        for (i in sparks) {
            val m = tm.getTransform(tm.getInstance(host.particleRenderables[i]), null as FloatArray?)
            fun dot(a: Int, b: Int) = m[a] * m[b] + m[a + 1] * m[b + 1] + m[a + 2] * m[b + 2]
            assertEquals(0f, dot(4, 0) / kotlin.math.sqrt(dot(4, 4) * dot(0, 0)), 1e-4f)
            assertEquals(0f, dot(4, 8) / kotlin.math.sqrt(dot(4, 4) * dot(8, 8)), 1e-4f)
        }
    }

    @Test
    fun aUnitsPartsRestWhileTheFramesCameraIsFarFromIt() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0).copy(targetBarrelPitch = 20f)), emptyList(), emptyList()))

        // The wide view's camera glides out to its orbit 210 out: its frames leave the barrel's spring
        // at rest, as parts move only within 55 of the camera (low quality moves units every other frame).
        host.setMode(0)
        repeat(60) { host.updateCamera(1 / 60f) }
        host.doFrame(1_000_000_000L)
        host.doFrame(1_016_000_000L)
        assertTrue(kotlin.math.hypot(host.cameraX, host.cameraZ) > 55.0)
        assertEquals(0f, host.units.getValue("a").carry, 0f)
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun aGroundMissRaisesDustPuffsThatGoWhenTheirLifeRunsOut() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        val rm = host.engine.renderableManager
        fun shown() = host.renderableIds.count { rm.getRenderable(rm.getInstance(it)).layerMask and 1 != 0 }

        // A light shot's miss lays three dust puffs from the smoke pool at the spot.
        host.handleVfxBroadcast(VfxBroadcast("GROUND_MISS", pos = Vector3Snapshot(1.0, 0.0, 2.0)))
        assertEquals(3, host.alive.count { it })
        assertEquals(3, shown())

        // The frames lift them, and a puff's second of life is over within 1.2 s of frames.
        var t = 1_000_000_000L
        host.doFrame(t)
        val i = host.alive.indexOfFirst { it }
        val y0 = host.engine.transformManager.getTransform(host.engine.transformManager.getInstance(host.renderableIds[i]), null as FloatArray?)[13]
        assertTrue(y0 > 0.2f)
        repeat(75) { t += 16_000_000L; host.doFrame(t) }
        assertEquals(0, host.alive.count { it })
        assertEquals(0, shown())
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun aTreeABroadcastPlantsIsDrawnOnTheNextFrame() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)

        // The frame after the spawn builds the trees' rings into one mesh and puts it in the scene.
        host.handleVfxBroadcast(VfxBroadcast("TREE_SPAWN", pos = Vector3Snapshot(4.0, 0.0, 4.0)))
        host.doFrame(1_000_000_000L)
        val standing = host.cursorEntity!!
        val rings = host.ringMesh!!
        assertTrue(host.scene.hasEntity(standing))
        // Felled, it is rebuilt as a stump; the standing tree's entity and buffers go.
        host.handleVfxBroadcast(VfxBroadcast("TREE_FELLED", pos = Vector3Snapshot(4.0, 0.0, 4.0)))
        host.doFrame(1_016_000_000L)
        assertTrue(host.scene.hasEntity(host.cursorEntity!!) && !host.scene.hasEntity(standing))
        assertTrue(!host.engine.isLive(rings.vertexBuffer) && !host.engine.isLive(rings.indexBuffer))
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun aHarvesterImplosionSwirlsTowardTheHarvestersHeading() {
        val context = RuntimeEnvironment.getApplication()
        val surface = SurfaceView(context)
        val host = MapScene(context, surface)
        host.onSurfaceCreated(surface.holder)
        // The server sends the harvester's heading in radians: π/2 faces +X.
        host.handleVfxBroadcast(VfxBroadcast("HARVESTER_IMPLOSION", pos = Vector3Snapshot(0.0, 0.0, 0.0), yaw = Math.PI / 2))
        val swirl = host.alive.indices.filter { host.alive[it] }
        assertEquals(20, swirl.size)
        // Each glow flies at twice its offset to the swirl's centre, 0.85 along that heading.
        for (i in swirl) {
            assertEquals(0.85f, host.posX[i] + host.velX[i] / 2f, 1e-3f)
            assertEquals(0f, host.posZ[i] + host.velZ[i] / 2f, 1e-3f)
        }
        host.adaptiveMusicPlayer.stopMix()
    }

    @Test
    fun theNativeTvsCockpitKeySelectsAUnitThatCallsOut() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val host = MapScene(activity, activity.surfaceView)
        activity.renderer = host
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList()))

        // The cockpit key selects the focused team's unit, and the selected unit's "select" line goes to the unit voice.
        activity.onKeyDown(96, null)
        assertTrue(host.voiceSettings.lastSpokenByKey.containsKey(host.units.getValue("a").name))
    }

    @Test
    fun theNativeTvsDpadUpPinsTheNextFriendlyUnitOnItsCameraRow() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val host = MapScene(activity, activity.surfaceView)
        activity.renderer = host
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0), tank("b", 12.0, 1)), emptyList(), emptyList()))

        // D-pad up follows the focused team's next unit, and its camera row keeps that unit in view.
        activity.onKeyDown(19, null)
        assertEquals("a", host.followedUnitId)
        assertEquals("a", host.focusNames[host.viewportWidth])
    }

    @Test
    fun aUnitKeepsItsTeamAndItsDamageMarksApart() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        val host = MapScene(activity, activity.surfaceView)
        activity.renderer = host
        val marked = PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("b", 12.0, 1), tank("c", 24.0, 1).copy(activeVoxels = "3,7")), emptyList(), emptyList())
        host.syncSnapshot(marked)

        // Enemies, with or without damage marks, are no allied units of the focused team 0 ...
        activity.onKeyDown(96, null)
        assertEquals("NO ALLIED UNITS", activity.narrativeText.text.toString())
        // ... and the marks it spawned with throw no shards when the next snapshot repeats them.
        host.syncSnapshot(marked.copy(tick = 2L))
        assertTrue(host.tacticalVfx.shards.isEmpty())
    }

    @Test
    fun aSquadsColourTintsItsUnitsEffects() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0).copy(squadColor = 0x00FF00)), emptyList(), emptyList()))

        // A burst of a unit in a coloured squad takes the squad's colour, not its team's.
        val color = host.broadcastColor(VfxBroadcast("DEATH_BURST", pos = Vector3Snapshot(0.0, 1.0, 0.0), sourceId = "a"))
        assertEquals(listOf(0f, 1f, 0f), color.take(3))

        // A unit of team 1 that leaves the snapshot bursts in its team's colour.
        val a = tank("a", 0.0, 0).copy(squadColor = 0x00FF00)
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 2L, listOf(a, tank("b", 0.0, 1)), emptyList(), emptyList()))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 3L, listOf(a), emptyList(), emptyList()))
        val i = host.particleAlive.indexOfFirst { it }
        org.junit.Assert.assertArrayEquals(host.teamColor(1, null).copyOf(3), floatArrayOf(host.particleColorR[i], host.particleColorG[i], host.particleColorB[i]), 0.01f)
    }

    @Test
    fun aUnitsPartsTakeTheirTeamsColourEachFrame() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.blueprints = MasterUnitBlueprints(mapOf("tank" to ArchetypeBlueprintConfig(mapOf(
            "hull" to BoneBlueprintConfig(listOf(1.5f, 0.5f, 2f), listOf(10f, 20f, 10f), listOf(0f, 0.4f, 0f))))))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("b", 0.0, 1, "05fff01" + "3".repeat(25))), emptyList(), emptyList()))

        // A unit of team 1 with no squad colour wears team 1's palette row, not team 0's.
        host.update2(1 / 60f)
        val rm = host.engine.renderableManager
        val part = host.units.getValue("b").parts.first()
        val color = rm.getMaterialInstanceAt(rm.getInstance(part.renderableId), 0).getParameter("baseColor") as FloatArray
        org.junit.Assert.assertArrayEquals(host.palette[1], color.copyOf(3), 0.01f)
    }

    @Test
    fun aUnitInACustomCamoKeepsItsPartsWhiteUnderIt() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.blueprints = MasterUnitBlueprints(mapOf("tank" to ArchetypeBlueprintConfig(mapOf(
            "hull" to BoneBlueprintConfig(listOf(1.5f, 0.5f, 2f), listOf(10f, 20f, 10f), listOf(0f, 0.4f, 0f))))))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("b", 0.0, 1, "05fff01" + "3".repeat(25)).copy(customCamoPath = "my_camo")), emptyList(), emptyList()))

        // Each frame leaves the base colour of a camo unit's parts white, not its team's.
        host.update2(1 / 60f)
        val rm = host.engine.renderableManager
        val camo = host.units.getValue("b").parts.first()
        val white = rm.getMaterialInstanceAt(rm.getInstance(camo.renderableId), 0).getParameter("baseColor") as FloatArray
        org.junit.Assert.assertArrayEquals(floatArrayOf(1f, 1f, 1f), white.copyOf(3), 0.01f)
    }

    @Test
    fun aUnitUnderFocusFireWearsARedMarker() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.activeEffectMode = "TRIANGLE"
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 1).copy(focusTargetId = "b"), tank("b", 12.0, 0)), emptyList(), emptyList()))

        // Team 1's tank focuses its fire on "b" of the watched team 0: b's marker ring turns red.
        host.updateEffects()
        val ring = host.units.getValue("b").selectionMarkerMaterial!!.getParameter("baseColor") as FloatArray
        org.junit.Assert.assertArrayEquals(floatArrayOf(1f, 0.1f, 0.1f), ring.copyOf(3), 0.01f)
    }

    @Test
    fun aUnitsTriangleMarkerShowsItsCoreTeamAndRingToTheCamera() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.activeEffectMode = "TRIANGLE"
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0)), emptyList(), emptyList()))
        host.updateEffects()

        // Each of the marker's three parts (core, team tint, selection ring) has area as the camera sees it.
        val marker = host.units.getValue("a").markerEntity
        val m = host.engine.transformManager.getTransform(host.engine.transformManager.getInstance(marker), null as FloatArray?)
        val rm = host.engine.renderableManager
        val view = doubleArrayOf(host.cameraX - m[12], host.cameraY - m[13], host.cameraZ - m[14])
        for (part in rm.getRenderable(rm.getInstance(marker)).primitives) {
            fun corner(i: Int): DoubleArray {
                val p = part.vertices.getFloats(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, part.indices.getIndex(i), 3)
                return DoubleArray(3) { k -> (m[k] * p[0] + m[4 + k] * p[1] + m[8 + k] * p[2]).toDouble() }
            }
            val seen = (part.offset until part.offset + part.count step 3).sumOf { t ->
                val a = corner(t); val b = corner(t + 1); val c = corner(t + 2)
                val u = DoubleArray(3) { b[it] - a[it] }; val v = DoubleArray(3) { c[it] - a[it] }
                Math.abs((u[1] * v[2] - u[2] * v[1]) * view[0] + (u[2] * v[0] - u[0] * v[2]) * view[1] + (u[0] * v[1] - u[1] * v[0]) * view[2])
            } / Math.sqrt(view.sumOf { it * it })
            assertTrue("part at ${part.offset} shows $seen", seen > 1e-3)
        }
    }

    @Test
    fun aUnitsLightPulsesWhileItsEngineThrusts() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        host.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(tank("a", 0.0, 0).copy(thrusting = true)), emptyList(), emptyList()))
        val a = host.units.getValue("a")

        // A thrusting unit's light pulses at 1.2 Hz: at 0.625 s it is at its low of 70%.
        host.updateLight(a, 0.625f)
        val lights = host.engine.lightManager
        assertEquals(220000f * 0.7f, lights.getIntensity(lights.getInstance(a.lightEntity)), 1f)
    }

    @Test
    fun theNativeTvsBenchmarkLineCountsTheScenesEffects() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NativeTvActivity::class.java).putExtra("benchmark_hud", true)
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java, intent).create().get()
        activity.renderer = MapScene(activity, activity.surfaceView)
        activity.renderer.spawnParticles(0.0, 1.0, 0.0, 3, 0f, sprite = "smoke")
        // Once a second the native TV's frames write the benchmark line from the scene's pools.
        activity.updateBenchmarkHud()
        assertTrue(activity.benchmarkHud!!.text.toString().contains("vfx 3  tracer 0"))
    }

    @Test
    fun theBenchmarkCameraGlidesAStepTowardItsShot() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NativeTvActivity::class.java).putExtra("benchmark_hud", true)
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java, intent).create().get()
        val host = MapScene(activity, activity.surfaceView)
        activity.renderer = host
        activity.benchmarkStats = BenchmarkStats(host)
        activity.lastFrameNanos = 1_000_000_000L
        // A 16 ms frame moves the camera 3 x 0.016 of the way from where it stands to the first
        // shot's goal: distance 180 toward 260, pitch 0.6 toward 0.9.
        FrameCallbackTask(activity, android.view.Choreographer.getInstance()).doFrame(1_016_000_000L)
        assertEquals(180f + 80f * 0.048f, host.cameraDistance, 1e-3f)
        assertEquals(0.6f + 0.3f * 0.048f, host.cameraPitch, 1e-4f)
    }
}
