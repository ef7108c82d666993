/*
 * Draws the main menu in Compose and reads device figures for a status panel. MainHub lays out the
 * session figures from a HubFigures, a fixed set of buttons and the caller's HubEntry list. It
 * keeps two pieces of state: the chosen match duration, which it hands to the host and battle
 * callbacks, and the code of a sub-screen that StepDispatcher draws over the hub until that
 * screen's back action clears it. The smaller composables are separate pieces (callsign entry,
 * intro, tutorial hint, animated title and glow, tutorial rows, last-battle summary) styled with
 * the file's colours and monospace text. The reading functions at the end are ordinary
 * non-composable calls; the battery and load readings fall back to 0 or null when the system gives
 * nothing usable.
 */
@file:JvmName("BootScreenContent")

package com.zenmefen.game

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.support.ClickAction
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.StepDispatcher
import com.zenmefen.game.support.format
import java.io.File

// The main menu's screens: the hub (BootScreens.SettingsScreen), the first-launch callsign
// screen, the boot intro and the tutorial hint. BootScreens is their Java face.

internal val Accent = Color(0xFF00FF88)
/**
 * Background for the figures panel, the hub buttons, the tutorial hint and the battle summary.
 */
private val Panel = Color(0xFF0B1410)
/**
 * Used for the compromise warning and for a lost battle.
 */
private val Warn = Color(0xFFFF5533)

@JvmField val hubButtonShape: Shape = RoundedCornerShape(6.dp)

/**
 * Shorthand for LocaleManager.translate; every key passed to it is a translation key, not display
 * text.
 */
private fun t(key: String): String = LocaleManager.translate(key)

/** One hub button: its label and what it runs. */
class HubEntry(@JvmField val label: String, @JvmField val onClick: () -> Unit)

/** The session figures the hub shows (MainActivity.snapshotState). */
class HubFigures(
    @JvmField val materials: Int, @JvmField val gold: Int, @JvmField val oil: Int,
    @JvmField val steps: Long, @JvmField val energy: Int, @JvmField val drones: Int,
    @JvmField val pro: Boolean, @JvmField val rank: Int,
    @JvmField val compromised: Boolean, @JvmField val compromiseReason: String?,
    @JvmField val stashMaterials: Int, @JvmField val stashGold: Int, @JvmField val stashOil: Int, @JvmField val stashCap: Int,
)

/**
 * Each entry becomes a full-width row, so the buttons stack one per line in list order.
 */
@Composable
private fun HubButton(entry: HubEntry) {
    Button(
        onClick = entry.onClick,
        shape = hubButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = Panel, contentColor = Accent),
        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
    ) { Text(entry.label, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Bold) }
}

/**
 * When onClick is null the row gets no click handling at all. Only the STEPS figure passes a
 * handler.
 */
@Composable
private fun Figure(label: String, value: String, onClick: (() -> Unit)? = null) {
    Row(Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color.Gray, fontFamily = FontFamily.Monospace, fontSize = 13.sp)
        Text(value, color = Accent, fontFamily = FontFamily.Monospace, fontSize = 13.sp)
    }
}

/**
 * The main hub: the session's figures, the terminal line, and a button for every action. Its own
 * screens (StepDispatcher's codes: 3 the docks, 4 the black market, 5 the step tracker, which the
 * STEPS figure opens) show over it until their back action.
 */
@Composable
fun MainHub(
    version: String, status: String?, figures: HubFigures, leanback: Boolean, entries: List<HubEntry>,
    onHost: (Int?) -> Unit, onBattle: (Int?) -> Unit,
) {
    // The match duration for hosting and for a battle against the AI: open, 5, 10 or 20 minutes.
    var duration by remember { mutableStateOf<Int?>(null) }
    // Null means the hub is shown alone; 3, 4 or 5 picks the StepDispatcher screen drawn over it.
    var screen by remember { mutableStateOf<Int?>(null) }
    // The Box stacks its children, so the sub-screen composed after the Column is drawn on top of
    // the hub.
    Box {
        // The padding comes after verticalScroll, so it scrolls with the content rather than
        // staying fixed at the edges.
        Column(
            Modifier.fillMaxSize().background(Color.Black).verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            Text(t("g.skirmish"), color = Accent, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            Text(version, color = Color.Gray, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
            // A null status drops the line entirely instead of leaving an empty gap.
            if (status != null) Text(status, color = Accent, fontFamily = FontFamily.Monospace, modifier = Modifier.padding(vertical = 6.dp))
            if (figures.compromised) {
                // When the reason is null, only the warning sign is shown.
                Text("⚠ " + (figures.compromiseReason ?: ""), color = Warn, fontFamily = FontFamily.Monospace)
            }
            Column(Modifier.fillMaxWidth().background(Panel, hubButtonShape).padding(10.dp)) {
                Figure(t("g.materials_2"), figures.materials.toString())
                Figure(t("g.gold_2"), figures.gold.toString())
                Figure(t("g.oil_2"), figures.oil.toString())
                Figure(t("g.steps"), figures.steps.toString()) { screen = 5 }
                // Builds the label from a formatted string with an empty argument, then strips
                // every colon and every "MAT" and trims the result.
                Figure(format("g.energy_mat", "").replace(":", "").replace("MAT", "").trim(), figures.energy.toString())
                Figure(t("g.fleet"), figures.drones.toString())
                // Any rank below 1 counts as unranked; rank 7 shows as "#7".
                Figure(t("g.rank"), if (figures.rank < 1) t("g.unranked") else "#" + figures.rank)
                Figure("PRO", if (figures.pro) "ACTIVE" else "—")
                // Shows the empty text only when the three stash amounts add to zero; otherwise it
                // lists materials, gold and oil, then "/" and the cap.
                Figure(t("g.stash"), if (figures.stashMaterials + figures.stashGold + figures.stashOil == 0) t("g.stash_empty")
                    else format("g.d_mat", figures.stashMaterials) + " · " + figures.stashGold + " " + t("g.gold_2") + " · " +
                        format("g.d_oil", figures.stashOil) + " / " + figures.stashCap)
            }
            SectionDivider()
            // The duration is stored in seconds, so 300 is shown as "5 MIN"; null is shown as "∞".
            val minutes = duration?.let { "${it / 60} MIN" } ?: "∞"
            HubButton(HubEntry(format("g.match_duration_2", minutes)) {
                // Each tap moves one step through the cycle null → 300 → 600 → 1200 → null. Any
                // value outside the cycle also goes back to null.
                duration = when (duration) { null -> 300; 300 -> 600; 600 -> 1200; else -> null }
            })
            // Both callbacks receive the duration at the time of the tap, in seconds, or null for
            // an open match.
            HubButton(HubEntry(t("g.host_match")) { onHost(duration) })
            HubButton(HubEntry(t("g.launch_battle")) { onBattle(duration) })
            HubButton(HubEntry(t("g.docks")) { screen = 3 })
            HubButton(HubEntry(t("g.store")) { screen = 4 })
            // The caller's entries follow the five fixed buttons, in the order of the list.
            for (entry in entries) HubButton(entry)
            // Adds space at the bottom only when leanback is true.
            if (leanback) Spacer(Modifier.height(24.dp))
        }
        // Copying to a local lets Kotlin smart-cast it to non-null; a delegated var cannot be
        // smart-cast.
        val shown = screen
        // key(shown) ties the sub-screen's remembered state to its code, so switching screens
        // starts the new one fresh. The ClickAction sets screen back to null, which removes the
        // overlay.
        if (shown != null) key(shown) { StepDispatcher(ClickAction { screen = null; Unit }, 0, shown).invoke(currentComposer, 0) }
    }
}

/** A thin accent rule between hub sections. */
@Composable
fun SectionDivider() {
    HorizontalDivider(Modifier.padding(vertical = 8.dp), color = Accent.copy(alpha = 0.4f))
}

/** First launch: asks for the commander's callsign and hands it on once it is not blank. */
@Composable
fun CallsignScreen(onName: (String) -> Unit) {
    // Holds the text as typed; it is only trimmed when confirmed.
    var name by remember { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().background(Color.Black).padding(24.dp),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(t("g.identify_commander"), color = Accent, fontSize = 22.sp, fontFamily = FontFamily.Monospace)
        Text(t("g.enter_tactical_callsign_to"), color = Color.Gray, fontFamily = FontFamily.Monospace)
        // take(16) caps the input at 16 characters, including spaces; longer pastes are cut off.
        OutlinedTextField(name, { name = it.take(16) }, label = { Text(t("g.commander_callsign")) }, singleLine = true,
            modifier = Modifier.padding(vertical = 12.dp))
        // A blank or all-space name does nothing; otherwise onName receives the trimmed text.
        Button(onClick = { if (name.isNotBlank()) onName(name.trim()) }, shape = hubButtonShape) { Text(t("g.confirm")) }
    }
}

/** The boot intro shown once per saved state; a tap dismisses it. */
@Composable
fun IntroOverlay(onDismiss: () -> Unit) {
    // The clickable covers the whole screen, so a tap anywhere dismisses the intro.
    Box(Modifier.fillMaxSize().background(Color.Black).clickable { onDismiss() }, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(t("g.squadron_os_boot_sequence"), color = Accent, fontSize = 20.sp, fontFamily = FontFamily.Monospace)
            Text(t("g.skirmish"), color = Accent, fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            Text(t("g.skip"), color = Color.Gray, fontFamily = FontFamily.Monospace, modifier = Modifier.padding(top = 24.dp))
        }
    }
}

/** The boot-protocol hint for tutorial steps 1 to 5; a tap runs its action. */
@Composable
fun TutorialHint(step: Int, hint: String, onTap: () -> Unit) {
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        // clickable comes before padding, so the padded border also takes taps, not just the text.
        Column(Modifier.fillMaxWidth().background(Panel, hubButtonShape).clickable { onTap() }.padding(12.dp)) {
            Text(format("g.boot_protocol_5", step), color = Accent, fontFamily = FontFamily.Monospace)
            Text(hint, color = Color.White, fontFamily = FontFamily.Monospace)
        }
    }
}

/** A soft accent glow that pulses behind the title. */
@Composable
fun PulseOverlay() {
    // Alpha moves from 0.15 to 0.45 over 1400 ms and back again, without end.
    val pulse by rememberInfiniteTransition(label = "pulse").animateFloat(
        0.15f, 0.45f, infiniteRepeatable(tween(1400), RepeatMode.Reverse), label = "glow")
    Box(Modifier.size(180.dp).alpha(pulse).background(Accent, CircleShape))
}

/** The game's title, jittering sideways now and then like a bad signal. */
@Composable
fun GlitchTitle() {
    // The phase runs from 0 to 1 over 2600 ms and then restarts from 0.
    val phase by rememberInfiniteTransition(label = "glitch").animateFloat(
        0f, 1f, infiniteRepeatable(tween(2600)), label = "phase")
    // The offset is non-zero only above 0.92, about the last 208 ms of each cycle, and peaks at
    // 0.08 × 60 = 4.8 dp; for example, phase 0.96 gives 2.4 dp.
    val shift = if (phase > 0.92f) ((phase - 0.92f) * 60f).dp else 0.dp
    Text(t("g.skirmish"), color = Accent, fontSize = 40.sp, fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace, modifier = Modifier.offset(x = shift))
}

/** One boot-protocol chapter: its number and title; a tap opens it. */
@Composable
fun BootProtocolRow(step: Int, label: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 6.dp)) {
        // The step is zero-based and shown one-based: step 0 is labelled "⚡ 1".
        Text("⚡ " + (step + 1) + "  ", color = Accent, fontFamily = FontFamily.Monospace)
        Text(label, color = Color.White, fontFamily = FontFamily.Monospace)
    }
}

/** The last battle of the session: who fought whom, the outcome and the plunder. */
@Composable
fun BattleSummary(onClose: () -> Unit) {
    val engine = KineticDataEngine
    // The session is read only after it is initialized. Without a session, or with an empty
    // history, last is null and only the dismiss button is shown.
    val last = if (engine.isSessionInitialized) engine.session.battleHistory.lastOrNull() else null
    Column(Modifier.fillMaxWidth().background(Panel, hubButtonShape).padding(12.dp)) {
        if (last != null) {
            Text(last.droneName + " vs " + last.opponentName, color = Color.White, fontFamily = FontFamily.Monospace)
            Text(if (last.won) "VICTORY" else "RETREAT", color = if (last.won) Accent else Warn,
                fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            // The plunder figure is always labelled as materials.
            Text("RECOVERY: +" + last.plunder + " MATS", color = Color.Gray, fontFamily = FontFamily.Monospace)
        }
        Button(onClick = onClose, shape = hubButtonShape) { Text(t("g.dismiss")) }
    }
}

// Device readings for the reactor panel (DeviceStatusTask).

fun readDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}"

fun getBatteryPercent(context: Context): Int {
    // Registering a null receiver for the sticky battery broadcast returns the last battery intent
    // without subscribing; if there is none, the result is 0.
    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
    val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    // A missing extra reads as -1 and gives 0. Otherwise the result is a percentage of the scale:
    // level 3 with scale 5 gives 60.
    return if (level < 0 || scale <= 0) 0 else level * 100 / scale
}

fun readMemoryGb(context: Context): Float {
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    // Returns memory in use (total minus available) in GiB: 4 GiB total with 1 GiB available gives
    // 3.0.
    return (info.totalMem - info.availMem) / (1024f * 1024f * 1024f)
}

/** CPU load from /proc/stat over a short sample, and the GPU load where the kernel shows it; null when unreadable. */
fun readCpuGpuLoad(): Pair<Int?, Int?> {
    // Takes the first line of /proc/stat, drops its label, and parses the remaining counters. Any
    // read or parse error gives null.
    fun sample(): LongArray? = try {
        File("/proc/stat").useLines { lines ->
            lines.first().trim().split(Regex("\\s+")).drop(1).map { it.toLong() }.toLongArray()
        }
    } catch (e: Exception) { null }
    val a = sample()
    // The two samples are 100 ms apart, so the calling thread blocks for that long.
    Thread.sleep(100)
    val b = sample()
    val cpu = if (a != null && b != null && a.size >= 4 && b.size >= 4) {
        val total = b.sum() - a.sum()
        // Index 3 is the fourth counter, which is taken as idle time.
        val idle = b[3] - a[3]
        // The result is busy time as a share of elapsed time. If total rises 200 and idle rises
        // 150, the load is 25. A zero delta gives null.
        if (total > 0) ((total - idle) * 100 / total).toInt() else null
    } else null
    val gpu = try {
        File("/sys/class/kgsl/kgsl-3d0/gpubusy").readText().trim().split(Regex("\\s+")).let {
            // Expects the busy and total counts as the first two fields; busy 30 with total 120
            // gives 25. A missing file or a missing field raises an exception, which gives null.
            val busy = it[0].toLong(); val all = it[1].toLong(); if (all > 0) (busy * 100 / all).toInt() else null
        }
    } catch (e: Exception) { null }
    return Pair(cpu, gpu)
}
