package com.zenmefen.game.support

/** A unit badge drawn on the TV's cockpit overlay that answers a tap: its unit, centre and reach. */
class HitTarget(
    @JvmField val name: String,
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField val radius: Float,
    @JvmField val friendly: Boolean,
)

/** One unit's place on the championship HUD, kept in step with the match snapshots. */
class UnitHudSlot(@JvmField val id: String, @JvmField val name: String) {
    @JvmField var hp = 0.0
    @JvmField var maxHp = 0.0
    @JvmField var alive = false
    @JvmField var destroyed = false
    @JvmField var kills = 0
}

/**
 * One section of the championship arena: its title, buff and colour, how many units stand in it
 * (team A is blue, team B red) and whether it is active or alerting (contested).
 */
class SquadSection(@JvmField val title: String, @JvmField val buff: String, @JvmField val colorHex: String) {
    @JvmField var unitCount = 0
    @JvmField var teamACount = 0
    @JvmField var teamBCount = 0
    @JvmField var active = false
    @JvmField var alert = false

    val blueCount: Int get() = teamACount
    val redCount: Int get() = teamBCount
    val contested: Boolean get() = alert
}
