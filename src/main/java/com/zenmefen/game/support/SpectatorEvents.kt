package com.zenmefen.game.support

import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.server.ScoreboardBroadcast
import com.zenmefen.game.server.VfxBroadcast

/** What the TV's spectator link hands to the screen: one kind per server message it follows. */
abstract class CamoSource

/** The link to the match server is up, or has dropped and is retrying. */
object ArenaOnlineEvent : CamoSource()

object ArenaOfflineEvent : CamoSource()

/** The map (terrain and props) of the match. */
class TimeScaleEvent(@JvmField val broadcast: MapBroadcast) : CamoSource()

/** A unit's custom camo image, as base64 of its JPEG. */
class BattleStartEvent(@JvmField val camoId: String, @JvmField val base64: String) : CamoSource()

/** Which teams are allied with which (team index to its allies). */
class RendererTiltEvent(@JvmField val tilt: Map<Int, Set<Int>>) : CamoSource()

class CameraModeEvent(@JvmField val mode: Int) : CamoSource()

/** The section of the arena the camera is asked to frame. */
class CameraFocusEvent(@JvmField val zone: Int) : CamoSource()

/** The point of view asked for (the scene's page) and, when given, the team it follows. */
class CameraDistanceEvent(@JvmField val pageIndex: Int, @JvmField val viewportIndex: Int?) : CamoSource()

/** The unit a team's camera locks on, and whether the lock follows it smartly. */
class UnitLabelEvent(@JvmField val label: String?, @JvmField val slot: Int, @JvmField val partsVisible: Boolean) : CamoSource()

class PhysicsStateEvent(@JvmField val state: PhysicsStateBroadcast) : CamoSource()

/** A line for the announcer. */
class FogEvent(@JvmField val announcement: String) : CamoSource()

/** The server's load figures, shown on the benchmark HUD. */
class SimulationStatsEvent(
    simTps: Double,
    units: Int,
    projectiles: Int,
    queueDepth: Int,
    unitCap: Int,
    botCount: Int,
    maimed: Int,
    burns: Int,
    loot: Int,
) : CamoSource() {
    @JvmField val tps = simTps
    @JvmField val unitCount = units
    @JvmField val projectileCount = projectiles
    @JvmField val queueDepth = queueDepth
    @JvmField val aiCap = unitCap
    @JvmField val aiCount = botCount
    @JvmField val maimedCount = maimed
    @JvmField val burnCount = burns
    @JvmField val lootCount = loot
}

/** A visual effect (shot, impact) to draw. */
class WeatherEvent(@JvmField val broadcast: VfxBroadcast) : CamoSource()

class ScoreboardEvent(@JvmField val scoreboard: ScoreboardBroadcast) : CamoSource()
