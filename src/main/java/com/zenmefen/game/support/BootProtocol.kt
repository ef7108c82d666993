package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf

/**
 * An observable int of the boot protocol (the guided tutorial). The hub reads it as a step, the
 * other screens as an int value or a level.
 */
class ProgressState(initial: Int) {
    private val cell = mutableIntStateOf(initial)

    var value: Int
        get() = cell.intValue
        set(v) { cell.intValue = v }

    fun getStep(): Int = value
    fun getIntValue(): Int = value
    fun setIntValue(v: Int) { value = v }
    fun setInt(v: Int) { value = v }
    fun setLevel(v: Int) { value = v }
}

/**
 * The boot protocol's state: the chapter the player has reached (0 the intro cards, 1 to 5 the
 * hinted chapters, 6 and above done), the step inside it, the drills done, and the battle-drill
 * flags. The chapter is kept in the "boot_protocol" preferences, which MainActivity loads once per
 * process.
 */
object BootProtocol {
    const val PREFS = "boot_protocol"

    @JvmField var loaded = false

    @JvmField val chapter = ProgressState(6)
    @JvmField val step = ProgressState(0)
    @JvmField val drills = ProgressState(0)

    // The chapter under the names its readers use.
    @JvmField val progress = chapter
    @JvmField val state = chapter
    @JvmField val intState = chapter
    @JvmField val config = chapter

    /** The step inside the current chapter. */
    @JvmField val currentStep = step

    /** One bit per battle drill done: moving, capturing, turret, mine, radar zone. */
    @JvmField val flags = ProgressState(0)

    @JvmField val labels = listOf("MOVE", "CAPTURE", "TURRET", "MINE", "RADAR ZONE")

    /** The bounds of the spots the step overlay highlights, by spot id. */
    @JvmField val spotBounds = androidx.compose.runtime.mutableStateMapOf<String, OverlayMarker>()

    /** Saves the chapter, step, drills and flags. */
    @JvmStatic
    fun notifyChanged(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("chapter", chapter.value).putInt("step", step.value)
            .putInt("drills", drills.value).putInt("flags", flags.value).apply()
    }

    /** Moves to a chapter, at its first step, and saves it. */
    @JvmStatic
    fun record(context: Context, toChapter: Int) {
        chapter.value = toChapter
        step.value = 0
        notifyChanged(context)
    }

    /** The forge chapter is done once the first unit stands: on to the given chapter. */
    @JvmStatic
    fun markMeshShown(context: Context, toChapter: Int) = record(context, toChapter)

    /**
     * The forge chapter's hand-over to the given chapter (the cargo's overclock drill): the part it
     * drills on goes into the cargo at the given oil level, with the oil to overclock it, and the
     * session is saved.
     */
    @JvmStatic
    fun scheduleMeshAlert(context: Context, oilLevel: Int, oil: Int, partId: String, toChapter: Int) {
        val session = com.zenmefen.game.KineticDataEngine.session
        session.inventory.add(com.zenmefen.game.KineticDataEngine.InventoryPart(partId = partId, oilLevel = oilLevel))
        session.oil += oil
        com.zenmefen.game.SessionStore.saveSession(context, session)
    }

    /** The hint of each hinted chapter, 1 to 5, as the hub shows it. */
    @JvmField val hints = listOf("g.tap_forge_and_build", "g.open_cargo_overclock_the", "g.open_fleet_solder_your",
        "g.command_a_live_battle", "g.open_champ_records_to")

    /** Shows the next chapter's hint as a toast after [delayMs] (a chapter's task done away from the hub). */
    @JvmStatic
    fun showHint(context: Context, delayMs: Int) {
        val key = hints.getOrNull(chapter.value) ?: return
        Handler(Looper.getMainLooper()).postDelayed({ Toast.makeText(context, LocaleManager.translate(key), Toast.LENGTH_SHORT).show() }, delayMs.toLong())
    }

    /** Turns the protocol on: it starts again at its first chapter (the intro cards). */
    @JvmStatic
    fun enable(context: Context) = record(context, 0)

    /** Turns the protocol off: every chapter counts as done. */
    @JvmStatic
    fun disable(context: Context) = record(context, 6)

    /** Saves the state and opens the boot protocol's own screen. */
    @JvmStatic
    fun launch(context: Context) {
        notifyChanged(context)
        context.startActivity(
            Intent().setClassName(context, "com.zenmefen.game.TutorialActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
