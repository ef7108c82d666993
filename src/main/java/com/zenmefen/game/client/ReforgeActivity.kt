/*
 * Presents a reforge screen where a docked unit's mass, defense and mobility are re-rolled within
 * a band around its stored values and, at higher smith tiers, repainted with a coat alloy.
 * ReforgeContent derives the smith tier once from the session's part mastery and lists the units
 * in unlocked docks. It holds the slider and alloy choices as Compose state keyed to the selected
 * unit and a refresh counter. StatRow draws one labelled slider for a computed range. Pressing the
 * button passes the choices to KineticDataEngine.reforge, shows the returned message and bumps the
 * counter so every keyed value reloads from the session.
 */
package com.zenmefen.game.client

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.support.Tier
import com.zenmefen.game.support.format
import com.zenmefen.game.support.masteryLevel
import com.zenmefen.game.support.translate

/** Reforge bay with smith-tier gating, per-unit stat ranges and coat-alloy paint. */
class ReforgeActivity : ComponentActivity() {

    /**
     * Reads shared state from KineticDataEngine.session during composition; edits stay local to
     * this composable until the reforge button commits them.
     */
    @Composable
    fun ReforgeContent() {
        val Neon = Color(0xFF00FF88); val Cyan = Color(0xFF00EEFF); val Gold = Color(0xFFFFDD00); val Red = Color(0xFFFF3355)
        val s = KineticDataEngine.session
        // Smith tier follows the highest part mastery reached
        val tier = remember { val m = KineticDataEngine.session.partMastery.keys.maxOfOrNull { masteryLevel(it) } ?: 0
            // Highest mastery 10 or more gives a 35% swing, coat unlocked and cost 1000. From 5 to
            // 9 gives 20%, coat unlocked and cost 700. Anything lower, including no mastered parts
            // at all, gives 10%, no coat and cost 400. The colour is packed into a Long here and
            // unpacked with toULong wherever it is drawn. Because remember has no key, the tier
            // stays fixed for as long as this composition lives.
            when { m >= 10 -> Tier(translate("g.relicsmith"), 0.35f, true, 1000, Color(0xFFFF7AD9).value.toLong()); m >= 5 -> Tier(translate("g.artisan"), 0.20f, true, 700, Color(0xFF33C4FF).value.toLong()); else -> Tier(translate("g.apprentice"), 0.10f, false, 400, Color(0xFF9C6B3C).value.toLong()) } }
        // Refresh counter that is never shown: it is bumped after each reforge so the docked-unit
        // list and every value keyed on it are rebuilt from the updated session.
        var idx by remember { mutableStateOf(0) }
        // Only units sitting in an unlocked dock may be re-rolled.
        val dockedUnits = remember(idx) { s.docksList.filter { it.isUnlocked && it.dockedDroneId != null }.mapNotNull { d -> s.drones.find { u -> u.id == d.dockedDroneId } } }
        // Starts on the first docked unit and is kept across refreshes; it is null when nothing is
        // docked.
        var selId by remember { mutableStateOf(dockedUnits.firstOrNull()?.id) }
        // Resolved on every composition, so selected becomes null, and the editing section
        // disappears, if the chosen unit is no longer docked.
        val selected = dockedUnits.find { it.id == selId }
        // Working copies of the unit's stats reset to its stored values whenever the selection
        // changes or idx is bumped; the fallbacks apply only while no unit is selected.
        var baseMass by remember(selId, idx) { mutableFloatStateOf(selected?.baseMass ?: 1.0f) }
        var baseDef by remember(selId, idx) { mutableFloatStateOf(selected?.baseDefense ?: 0.5f) }
        var baseSpeed by remember(selId, idx) { mutableFloatStateOf((selected?.baseMobility ?: 50).toFloat()) }
        // Index into Alloy.entries seeded from the unit's coat ordinal, so swatch order and enum
        // order are the same list.
        var alloyIdx by remember(selId, idx) { mutableStateOf(selected?.coatAlloy?.ordinal ?: 0) }
        // Holds the text returned by the last reforge call; it is empty until the first press.
        var msg by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(translate("g.reforge_bay"), color = Neon, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(translate("g.smith_tier"), color = Color.Gray, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
            Text(tier.name, color = Color(tier.color.toULong()), fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            Text(format("g.swing_mat", (tier.swing*100).toInt(), tier.cost), color = Color.Gray, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        }
        Text(translate("g.only_docked_units_can") + "Reforge re-rolls the silhouette — pedigree, level and camo persist.", color = Color.Gray, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
        // The same held amount the button compares with the tier cost.
        Text(format("g.held_mat_2", s.rawMaterials), color = Gold, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)

        // With no unit in an unlocked dock, only a notice is shown and no reforge is possible.
        if (dockedUnits.isEmpty()) {
            Text(translate("g.no_docked_units_dock"), modifier = Modifier.padding(top = 24.dp), color = Red, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
        } else {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only the first four docked units get a card; tapping one changes selId, which
                // resets the stat and alloy state through their remember keys.
                dockedUnits.take(4).forEach { u -> Column(modifier = Modifier.weight(1f).clip(RoundedCornerShape(6.dp)).background(if (u.id == selId) Neon.copy(alpha=0.15f) else Color.Transparent).border(1.dp, if (u.id == selId) Neon else Color.DarkGray, RoundedCornerShape(6.dp)).clickable { selId = u.id }.padding(8.dp)) { Text(u.name, color = if (u.id==selId) Neon else Color.LightGray, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace); Text("LVL ${u.intelLevel} · ${u.proceduralType.uppercase()}", color = Color.Gray, fontSize = 8.sp, fontFamily = FontFamily.Monospace) } }
            }

            selected?.let { sel ->
                val swing = tier.swing
                // Each range is the stored stat times one minus and one plus the swing, then
                // clamped, here to 0.5..2.5. At swing 0.10, stored mass 2.4 gives 2.16..2.64,
                // capped to 2.16..2.5. Stored mass 0.4 gives 0.5..0.44, so StatRow shows no
                // slider. Ranges centre on the stored value, so one reforge moves a stat by at
                // most one swing.
                StatRow(translate("g.mass_hull_class"), baseMass, ((1f-swing)*sel.baseMass).coerceAtLeast(0.5f), ((swing+1f)*sel.baseMass).coerceAtMost(2.5f), Gold) { baseMass = it }
                // Defense is bounded to 0.1..1.0; stored 0.95 at swing 0.20 gives 0.76..1.14,
                // capped to 0.76..1.0.
                StatRow(translate("g.defense"), baseDef, ((1f-swing)*sel.baseDefense).coerceAtLeast(0.1f), (sel.baseDefense*(swing+1f)).coerceAtMost(1.0f), Cyan) { baseDef = it }
                // Mobility is a Float for the slider and is truncated to Int when sent; stored 50
                // at swing 0.35 gives 32.5..67.5.
                StatRow(translate("g.mobility"), baseSpeed, ((1f-swing)*sel.baseMobility).coerceAtLeast(0f), ((swing+1f)*sel.baseMobility).coerceAtMost(100f), Neon) { baseSpeed = it }

                // Coat alloy paint — gated until the smith earns it
                Text(if (tier.coatUnlocked) "COAT ALLOY" else "COAT ALLOY 🔒 (ARTISAN tier — master parts to TITANIUM band)", color = if (tier.coatUnlocked) Cyan else Color.Gray, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
                // Swatches are not clickable below the coat-unlocked tiers, so alloyIdx keeps the
                // unit's current coat and that alloy is sent unchanged. The chosen swatch gets a
                // thicker white border.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) { KineticDataEngine.Alloy.entries.forEachIndexed { i, alloy -> Column(modifier = Modifier.clip(CircleShape).background(Color(alloy.hexColor)).border(if (i==alloyIdx) 2.dp else 1.dp, if (i==alloyIdx) Color.White else Color.DarkGray, CircleShape).clickable(enabled = tier.coatUnlocked) { alloyIdx = i }.padding(14.dp)) {} } }

                Spacer(Modifier.height(6.dp))
                // Enabled only while held materials reach the tier cost. After the engine call,
                // bumping idx forces recomposition, which re-reads the materials and reloads the
                // unit's stored stats.
                Button(
                    onClick = {
                        msg = KineticDataEngine.reforge(this@ReforgeActivity, sel.id, tier.cost, baseMass, baseDef, baseSpeed.toInt(), KineticDataEngine.Alloy.entries[alloyIdx])
                        idx++
                    },
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                    enabled = s.rawMaterials >= tier.cost,
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(tier.color.toULong()).copy(alpha = 0.25f)),
                    border = BorderStroke(1.5.dp, Color(tier.color.toULong()))
                ) { Text("REFORGE ${sel.name} · ${tier.cost}", color = Color(tier.color.toULong()), fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace) }
                // A message containing the cross mark is drawn in red, and any other message in
                // green.
                if (msg.isNotEmpty()) Text(msg, modifier = Modifier.fillMaxWidth().border(1.dp, Color(0xFF101810), RoundedCornerShape(4.dp)).padding(8.dp), color = if (msg.contains("❌")) Red else Neon, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
            }
        }
    }}

    /**
     * The caller owns the value; this composable only reports slider moves through onValueChange.
     */
    @Composable
    fun StatRow(label: String, current: Float, min: Float, max: Float, color: Color, onValueChange: (Float) -> Unit) {
        // Current is clamped into the slider range because a stored value can sit outside it. For
        // example, stored mass 0.45 at swing 0.35 yields 0.5..0.61, yet the text keeps showing
        // 0.45 until the thumb moves.
        Column {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(label, color = color, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
                // Formats the raw current value with a pattern fetched through translate.
                Text(String.format(translate("g.2f"), current), color = Color.White, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
            }
            // A slider is only shown when the tier leaves room to move
            if (max > min) Slider(value = current.coerceIn(min, max), onValueChange = onValueChange, valueRange = min..max, colors = SliderDefaults.colors(thumbColor = color, activeTrackColor = color))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Display cutout mode exists from API 28; short-edges lets the content extend into a
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val view = window.decorView
        val controller = WindowInsetsControllerCompat(window, view)
        // Hides the status and navigation bars; a swipe shows them briefly before they hide again.
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Repeats the immersive full-screen request through the deprecated systemUiVisibility
        // flags.
        @Suppress("DEPRECATION")
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // The content is set last, after the window is configured.
        setContent { ReforgeContent() }
    }
}
