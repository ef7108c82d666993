/*
 * Shows a ghost fleet decoded from the launching intent, lists its units in spawn order and starts
 * a match against it. onCreate sets up the full-screen window and reads the cartridge hash and the
 * fleet JSON into fields before composing InspectorScreen. InspectorScreen reads those fields and
 * shows an error message when the fleet could not be decoded. It ranks units with spawnDelay, and
 * its two ModeButtons call launchMatch. launchMatch wraps the fleet in a battle config and then
 * opens the loadout screen, or starts the game server service followed by a client screen.
 */
package com.zenmefen.game.client

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.Localizer

class ChampionshipInspectorActivity : BaseComposeActivity() {

    /**
     * Null when the intent carries no fleet JSON or when decoding it throws. It is set once in
     * onCreate before setContent, so the screen only sees its final value.
     */
    var fleet: GhostFleet? = null
    val json = JsonCodec()
    /**
     * Copied from the intent in onCreate and empty when the extra is absent. Only the championship
     * path of launchMatch forwards it.
     */
    var cartridgeHash = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val view = window.decorView
        val controller = WindowCompat.getInsetsController(window, view)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Legacy immersive-sticky fullscreen flags
        @Suppress("DEPRECATION")
        view.systemUiVisibility = 5894
        cartridgeHash = intent.getStringExtra("champ_cartridge_hash") ?: ""

        var parsed: GhostFleet? = null
        val fleetJson = intent.getStringExtra("ghost_fleet_json")
        if (fleetJson != null) {
            // runCatching turns any decoding exception into null, so a malformed extra shows the
            // corrupt-data message instead of crashing the activity.
            parsed = runCatching { json.fromJson(GhostFleet::class.java, fleetJson) }.getOrNull()
        }
        fleet = parsed

        setContent {
            InspectorScreen()
        }
    }

    /** Reads the "SPAWN_DELAY_<n>" ledger entry of a unit; 0 when missing, invalid or negative. */
    fun spawnDelay(unit: GhostUnit): Int {
        // Only the first SPAWN_DELAY_ entry counts. A ledger of ["SPAWN_DELAY_x",
        // "SPAWN_DELAY_40"] gives 0, because the first entry does not parse and the second is
        // never examined. ["SPAWN_DELAY_40"] gives 40.
        val entry = unit.ledger.firstOrNull { it.startsWith("SPAWN_DELAY_") }
        if (entry != null) {
            val value = entry.removePrefix("SPAWN_DELAY_").toIntOrNull()
            if (value != null && value >= 0) {
                return value
            }
        }
        return 0
    }

    @Composable
    fun ModeButton(
        label: String,
        color: Color,
        modifier: Modifier,
        onClick: () -> Unit
    ) {
        val mono = FontFamily.Monospace
        // Height is fixed at 56 dp, and width comes from the caller's modifier, which the screen
        // uses to give both buttons equal weight. Clip comes before background and clickable, so
        // the fill and the press feedback both follow the rounded corners.
        Box(
            modifier = modifier
                .height(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(color)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                label,
                color         = Color.Black,
                fontSize      = 13.sp,
                fontWeight    = FontWeight.Bold,
                fontFamily    = mono,
                letterSpacing = 1.sp
            )
        }
    }

    @Composable
    fun InspectorScreen() {
        val green         = Color(0xFF00FF88)
        val cyan          = Color(0xFF00EEFF)
        val red           = Color(0xFFFF3355)
        val yellow        = Color(0xFFFFDD00)
        val screenBackground = Color(0xFF050905)
        val rowBackground = Color(0xFF0A100A)
        val rowBorder     = Color(0xFF1A2A1A)
        val mono = FontFamily.Monospace

        // Copied into a local so the null check below smart-casts it, since the mutable property
        // itself cannot be smart-cast.
        val fleet = fleet
        val units = fleet?.units ?: emptyList()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    LocaleManager.translate("g.back"),
                    modifier   = Modifier.clickable { finish() },
                    color      = green,
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = mono
                )
                Text(
                    LocaleManager.translate("g.threat_detected"),
                    color         = red,
                    fontSize      = 14.sp,
                    fontWeight    = FontWeight.Bold,
                    fontFamily    = mono,
                    letterSpacing = 2.sp
                )
                // Gives the row a third child, so SpaceBetween places the title between the back
                // link and this fixed gap instead of against the right edge.
                Spacer(Modifier.width(40.dp))
            }

            Spacer(Modifier.height(8.dp))

            // With no decoded fleet the header stays visible. The return then leaves
            // InspectorScreen from inside the inline Column and skips the summary, list and
            // buttons.
            if (fleet == null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        LocaleManager.translate("g.cartridge_data_corrupt"),
                        color      = red,
                        fontSize   = 13.sp,
                        fontFamily = mono
                    )
                }
                return
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFF160606))
                    .border(1.dp, red.copy(alpha = 0.4f), RoundedCornerShape(4.dp))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        "CMDR ${fleet.playerName.uppercase()}",
                        color      = red,
                        fontSize   = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = mono
                    )
                    Text(
                        Localizer.format("g.ghost_fleet_pin", fleet.pin),
                        color      = Color.Gray,
                        fontSize   = 9.sp,
                        fontFamily = mono
                    )
                }
                // Counts all units in the fleet, which is also the highest rank the list below
                // shows.
                Text(
                    "${units.size} UNITS",
                    color      = yellow,
                    fontSize   = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = mono
                )
            }
            Spacer(Modifier.height(10.dp))
            Text(
                LocaleManager.translate("g.deployment_brain_wave_order"),
                color         = Color.Gray,
                fontSize      = 10.sp,
                fontFamily    = mono,
                letterSpacing = 1.sp
            )
            Spacer(Modifier.height(6.dp))
            // sortedBy is stable, so units with equal delays keep their fleet order, including
            // every unit whose delay reads as 0.
            val sortedUnits = units.sortedBy { spawnDelay(it) }
            // The weight takes the height left after the header and the buttons, so a long list
            // scrolls while the buttons stay on screen.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // The index is the rank in delay order, not the position in the fleet. Delays are
                // in ticks, 20 to the second: delays 100, 0, 100 read #1 +0s, #2 +5s, #3 +5s.
                itemsIndexed(sortedUnits) { index, unit ->
                    val delay = spawnDelay(unit)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(rowBackground)
                            .border(1.dp, rowBorder)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            "#${index + 1}",
                            color      = cyan,
                            fontSize   = 10.sp,
                            fontFamily = mono
                        )
                        // Integer division truncates, so a delay of 30 ticks shows +1s and 19
                        // shows +0s.
                        Text(
                            "+${delay / 20}s",
                            color      = cyan,
                            fontSize   = 10.sp,
                            fontFamily = mono
                        )
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Both buttons pass the local fleet, which is non-null at this point. The
                // base-defense button sends mode "realtime", which launchMatch handles in its else
                // branch.
                ModeButton("CHAMPIONSHIP", green, Modifier.weight(1f)) { launchMatch(fleet, "championship") }
                ModeButton("BASE DEFENSE", yellow, Modifier.weight(1f)) { launchMatch(fleet, "realtime") }
            }
        }
    }

    fun launchMatch(fleet: GhostFleet, mode: String) {
        // The fleet is encoded on its own by toJson and placed under enemyFleet, and then the
        // whole map is encoded again. A reader of battle_config therefore gets the fleet as a
        // nested encoded value.
        val payload = json.toJson(
            mapOf(
                "mode" to mode,
                "enemyFleet" to json.toJson(fleet),
                "battleStarted" to false,
                "forceReset" to true
            )
        )
        when (mode) {
            "championship" -> {
                startActivity(Intent(this, ChampionshipLoadoutActivity::class.java).apply {
                    putExtra("champ_opponent_id",   fleet.playerId)
                    putExtra("champ_opponent_name", fleet.playerName)
                    putExtra("champ_match_seed",    fleet.seed)
                    putExtra("champ_cartridge_hash", cartridgeHash)
                    putExtra("battle_config",       payload)
                })
                // Finishing here removes the inspector from the back stack, so backing out of the
                // loadout screen does not return to it. The other branches leave this activity
                // open.
                finish()
            }
            "survival_horde" -> {
                // The service receives the battle config, and the controller opens as host with
                // auto-connect 1500 ms later, posted through the decor view. Nothing here waits
                // for the service to report that it is ready.
                startForegroundService(Intent(this, GameServerService::class.java).apply { putExtra("battle_config", payload) })
                val controllerIntent = Intent(this, ControllerActivity::class.java).apply { putExtra("is_host", true); putExtra("auto_connect", true) }
                window.decorView.postDelayed({ startActivity(controllerIntent) }, 1500L)
            }
            else -> {
                // Same service start as above, followed 1500 ms later by the TV screen, which gets
                // no extras from this activity.
                startForegroundService(Intent(this, GameServerService::class.java).apply { putExtra("battle_config", payload) })
                val tvIntent = Intent(this, NativeTvActivity::class.java)
                window.decorView.postDelayed({ startActivity(tvIntent) }, 1500L)
            }
        }
    }
}
