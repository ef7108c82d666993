/*
 * Runs one forge reveal: random parameters go to KineticDataEngine.forge, and a failure hides
 * telemetry and shows a toast. A forged drone is shown, then status lines, a skybox tint, a
 * vibration and a rarity banner follow, with more warnings and longer pauses for higher rarities.
 * The session is then saved and the banner cleared.
 */
package com.zenmefen.game

import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import com.google.android.filament.Skybox
import com.zenmefen.game.domain.combatClass
import com.zenmefen.game.domain.kineticRating
import com.zenmefen.game.domain.tankWeightClass
import com.zenmefen.game.support.BootProtocol
import com.zenmefen.game.support.translate
import kotlinx.coroutines.delay
import java.util.Random

suspend fun forgeSequence(activity: FabricatorActivity, t: Int) {
    // Pauses 1.5 s before any forge work begins.
    delay(1500)
    
    val rng = Random()
    
    // Pick one of six formation profiles at random.
    val formations = when (rng.nextInt(6)) {
        // Profile 0 draws the first value from [0.6, 1.1), the second from [0.2, 0.5) and the
        // third from 25 to 59.
        0 -> Triple(
            rng.nextFloat() * 0.5f + 0.6f,
            0.2f + rng.nextFloat() * 0.3f,
            (rng.nextInt(35) + 25)
        )
        1 -> Triple(
            0.5f + rng.nextFloat() * 0.4f,
            0.1f + rng.nextFloat() * 0.2f,
            (rng.nextInt(31) + 70)
        )
        2 -> Triple(
            1.2f + rng.nextFloat() * 0.55f,
            0.4f + rng.nextFloat() * 0.3f,
            (rng.nextInt(30) + 18)
        )
        3 -> Triple(
            1.8f + rng.nextFloat() * 0.7f,
            0.6f + rng.nextFloat() * 0.4f,
            (rng.nextInt(15) + 10)
        )
        4 -> Triple(
            1.0f + rng.nextFloat() * 0.4f,
            0.35f + rng.nextFloat() * 0.3f,
            0
        )
        else -> Triple(
            1.7f + rng.nextFloat() * 0.6f,
            0.7f + rng.nextFloat() * 0.3f,
            0
        )
    }
    
    // The formation values fill the first, third and fourth arguments, and the second is a fresh
    // integer from 0 to 4.
    val result = KineticDataEngine.forge(
        activity,
        formations.first,
        rng.nextInt(5),
        formations.second,
        formations.third,
        t
    )
    
    // Any non-Success result ends the sequence, so no drone is shown and nothing is saved.
    if (result !is KineticDataEngine.ForgeResult.Success) {
        activity.setTelemetryVisible(false)
        Toast.makeText(activity, translate("g.forge_failed"), Toast.LENGTH_SHORT).show()
        return
    }
    
    val drone = result.drone
    activity.selectedDrone.value = drone
    activity.rarityBanner.value = null
    activity.mapScene.showDrone(drone)
    activity.mapScene.setDangerMode(true)
    
    val rarity = drone.calculateRarity()
    // Phase decides which extra warning lines appear and how long the final hold lasts. RELIC and
    // LEGENDARY both reach 4, and any rarity outside the five listed gets 0.
    val phase = when (rarity) {
        "EPIC" -> 3
        "RELIC" -> 4
        "LEGENDARY" -> 4
        "RARE" -> 2
        "UNCOMMON" -> 1
        else -> 0
    }
    
    activity.statusLine += "\n> SIGNAL DETECTED: ${drone.id}"
    delay(800)
    
    if (phase >= 2) {
        activity.statusLine += "\n> ⚠ ANOMALOUS ENERGY SIGNATURE"
        delay(900)
    }
    
    activity.statusLine += "\n> CLASS: ${drone.combatClass}${drone.tankWeightClass?.let { " [$it]" } ?: ""}"
    delay(600)
    
    if (phase >= 3) {
        activity.statusLine += "\n> ⚠ PHY-LINK STRAINING — REROUTING POWER"
        delay(1000)
    }
    
    // Formats with one decimal, so a rating of 3.14 prints as 3.1.
    activity.statusLine += "\n> K-RATIO: ${String.format("%.1f", drone.kineticRating)}"
    delay(600)
    
    if (phase >= 4) {
        activity.statusLine += "\n> ☢ CONTAINMENT ADVISORY: CLASS-X SIGNAL"
        delay(1400)
    }
    
    // Skybox tint by rarity
    val (r, g, b) = when (rarity) {
        "LEGENDARY" -> floatArrayOf(0.40f, 0.30f, 0.05f)
        "EPIC" -> floatArrayOf(0.30f, 0.05f, 0.35f)
        "RARE" -> floatArrayOf(0.05f, 0.20f, 0.40f)
        "RELIC" -> floatArrayOf(0.45f, 0.15f, 0.38f)
        else -> floatArrayOf(0.02f, 0.02f, 0.05f)
    }
    
    // The scene's skybox is recoloured; a new one is built only when it has none.
    val skybox = activity.mapScene.scene.skybox
    if (skybox != null) skybox.setColor(r, g, b, 1.0f)
    else activity.mapScene.scene.skybox = Skybox.Builder().color(r, g, b, 1.0f).build(activity.mapScene.engine)
    activity.statusLine += "\n> STATUS: $rarity"
    
    // Vibrate based on rarity
    val vibrator = activity.getSystemService(Vibrator::class.java)
    vibrator?.let {
        // Each pattern alternates wait and vibrate times in milliseconds, starting with a 0 ms
        // wait. Index -1 plays the pattern once, and RELIC gets the short default pulse.
        val pattern = when (rarity) {
            "LEGENDARY" -> longArrayOf(0, 90, 70, 90, 70, 340)
            "EPIC" -> longArrayOf(0, 70, 60, 150)
            "RARE" -> longArrayOf(0, 55, 45, 55)
            else -> longArrayOf(0, 30)
        }
        // Any exception from vibrate is swallowed so the reveal continues.
        try {
            it.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } catch (_: Exception) {}
    }
    
    activity.rarityBanner.value = rarity
    delay(1000)
    
    activity.setTelemetryVisible(false)
    // The session is saved only after a successful forge.
    SessionStore.saveSession(activity.applicationContext, KineticDataEngine.session)
    
    if (BootProtocol.intState.value == 1) {
        BootProtocol.scheduleMeshAlert(activity, 0, 120, "arm_nano_mesh", 2)
        BootProtocol.markMeshShown(activity, 2)
    }
    
    // The hold grows with phase: a LEGENDARY drone (phase 4) keeps the banner for 4 × 700 + 1800 =
    // 4600 ms, and a phase 0 drone for 1800 ms.
    delay(phase * 700L + 1800)
    activity.rarityBanner.value = null
}
