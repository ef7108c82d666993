/*
 * Lets the player sort the session's drones into named teams, choose which of them take the field,
 * and optionally load a cartridge's units before a championship match. onCreate reads the match
 * parameters from the launching intent, makes the window immersive and passes those parameters to
 * LoadoutContent. LoadoutContent holds the team assignments, the selected ids and the saved
 * profile list in Compose state. The companion's buildProfile and applyProfile convert between
 * that state and a ChampionshipProfile, and profiles are saved as a JSON array in shared
 * preferences. The start button puts the loadout into a result intent, echoes the match parameters
 * back and then invokes LaunchChampionshipMatch with the live state holders.
 */
package com.zenmefen.game.client

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.CartridgeSystem
import com.zenmefen.game.support.ChampionshipProfile
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.LaunchChampionshipMatch
import com.zenmefen.game.support.localized
import java.io.File
import java.io.FileFilter

/**
 * Screen for building the squad loadout; all of its interactive state lives in composition memory
 * inside LoadoutContent.
 */
class ChampionshipLoadoutActivity : BaseComposeActivity() {

    /**
     * The profile helpers sit on the companion, so they need no activity instance and can be
     * reached from elsewhere through the class.
     */
    companion object {
        /**
         * Turns a flat drone-to-team map into a profile whose squads hold no RESERVE entries. For
         * example, asgn {d1: ALPHA, d2: RESERVE, d3: ALPHA} gives squads {ALPHA: [d1, d3]}, while
         * sel is passed into the profile unchanged.
         */
        fun buildProfile(
            name: String,
            asgn: Map<String, String>,
            sel: List<String>
        ): ChampionshipProfile {
            val squads = mutableMapOf<String, MutableList<String>>()
            for ((unitId, team) in asgn) {
                // Reserve drones are left out of the saved squads; applyProfile restores them by
                // defaulting every drone to RESERVE.
                if (team == "RESERVE") continue
                // getOrPut creates each team's list the first time that team appears, so units
                // keep the map's iteration order within their team.
                squads.getOrPut(team) { mutableListOf() }.add(unitId)
            }
            return ChampionshipProfile(name, squads, sel)
        }

        /**
         * Replaces the contents of both mutable targets with the state described by p. The targets
         * are the Compose state collections, so the list UI recomposes from the new values.
         */
        fun applyProfile(
            p: ChampionshipProfile,
            asgn: MutableMap<String, String>,
            sel: MutableList<String>
        ) {
            // Both targets are cleared first, so no assignment or selection from the previous
            // profile survives.
            asgn.clear()
            sel.clear()
            // Every drone in the current session starts as RESERVE. For example, squads {ALPHA:
            // [d1, d2]} with drones d1, d2 and d3 leaves d3 in RESERVE.
            for (d in KineticDataEngine.session.drones) {
                asgn[d.id] = "RESERVE"
            }
            // Profile ids that do not match a session drone still receive an assignment entry, but
            // the list only renders session drones.
            p.squads.forEach { (team, units) ->
                units?.forEach { asgn[it] = team }
            }
            // The safe calls on units and selectedIds allow for profiles decoded from JSON where
            // those fields came back null.
            p.selectedIds?.let { sel.addAll(it) }
        }
    }

    /**
     * A single codec serves profile persistence, cartridge unit encoding and ghost decoding, so
     * all three use the same JSON format.
     */
    val gson = JsonCodec()

    /**
     * Sets up the full-screen window before setContent, then passes the intent extras into the
     * composable as plain values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Display cutout mode needs API 28; on API 28 and later the content extends into the
        // short-edge cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // With decor fitting turned off, the app draws behind the system bars, which the next
        // lines then hide.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val decorView = window.decorView
        val insetsController = WindowInsetsControllerCompat(window, decorView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe shows the hidden bars only transiently, and they hide again by themselves.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Sticky immersive full screen
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // Missing extras fall back to an empty string, or to 0L for the seed, so the screen still
        // opens. These values are only passed through to the result and to the match launch.
        val opponentId = intent.getStringExtra("champ_opponent_id") ?: ""
        val opponentName = intent.getStringExtra("champ_opponent_name") ?: ""
        val matchSeed = intent.getLongExtra("champ_match_seed", 0L)
        val cartridgeHash = intent.getStringExtra("champ_cartridge_hash") ?: ""
        val configJson = intent.getStringExtra("battle_config") ?: ""

        setContent {
            LoadoutContent(opponentId, opponentName, matchSeed, cartridgeHash, configJson)
        }
    }

    /**
     * Builds the whole loadout screen and keeps its state with remember, so the state lasts across
     * recompositions but not past the activity's composition.
     */
    @Composable
    fun LoadoutContent(
        opponentId: String,
        opponentName: String,
        matchSeed: Long,
        cartridgeHash: String,
        configJson: String
    ) {
        // The five colours are a fixed palette reused by every element below.
        val illuminant = Color(0xFF00FF88)
        val illuminant2 = Color(0xFF00EEFF)
        val illuminant3 = Color(0xFFFF3355)
        val illuminant4 = Color(0xFF050905)
        val illuminant5 = Color(0xFF0A100A)

        val prefs = remember { getSharedPreferences("skirmish_prefs", 0) }
        // The limit is read once per composition: normally 5, or effectively unlimited when the
        // debug_uncapped_champ preference is true.
        val fieldLimit = remember {
            val isUncapped = prefs.getBoolean("debug_uncapped_champ", false)
            if (isUncapped) Int.MAX_VALUE else 5
        }

        // The session's drone list is captured once; later changes to the session are not picked
        // up while this screen is shown.
        val unassignedDrones = remember { KineticDataEngine.session.drones }

        // Loads saved profiles from the champ_profiles key. A missing key, a parse failure or a
        // null result all give an empty list instead of failing.
        val profiles = remember {
            val profileListText = prefs.getString("champ_profiles", null)
            val initialProfiles: List<ChampionshipProfile> = if (profileListText != null) {
                try {
                    gson.fromJson(profileListText, Array<ChampionshipProfile>::class.java)?.toList() ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
            mutableStateOf(initialProfiles)
        }
        // The starting name also serves as a lookup key, so a saved profile named DEFAULT LOADOUT
        // is applied automatically when the screen opens.
        val currentProfileName = remember { mutableStateOf("DEFAULT LOADOUT") }
        val assignments = remember { mutableStateMapOf<String, String>() }
        val selectedIds = remember { mutableStateListOf<String>() }

        // A drone's stance is the first "STANCE_" entry of its ledger
        val stances = remember {
            // Stance text is taken once when the screen opens. A ledger entry STANCE_AGGRESSIVE
            // shows as AGGRESSIVE, and a drone with no such entry shows NONE.
            mutableStateMapOf<String, String>().also { map ->
                for (drone in unassignedDrones) {
                    val stanceEntry = drone.ledger.firstOrNull { it.startsWith("STANCE_") }
                    map[drone.id] = stanceEntry?.removePrefix("STANCE_") ?: "NONE"
                }
            }
        }

        // Runs once on first composition, filling assignments and selection before the player can
        // interact.
        LaunchedEffect(Unit) {
            val saved = profiles.value.firstOrNull { it.name == currentProfileName.value }
            if (saved != null) {
                applyProfile(saved, assignments, selectedIds)
            } else {
                assignments.clear()
                selectedIds.clear()
                for (drone in unassignedDrones) {
                    assignments[drone.id] = "RESERVE"
                }
                // With no saved default, the first fieldLimit drones are selected. For example, 8
                // drones and a limit of 5 selects the first five ids.
                selectedIds.addAll(unassignedDrones.take(fieldLimit).map { it.id })
            }
        }

        val showSaveDialog = remember { mutableStateOf(false) }
        val newProfileName = remember { mutableStateOf("") }
        val activeProfileMenu = remember { mutableStateOf(false) }
        val showTeamDialog = remember { mutableStateOf(false) }
        val newTeamName = remember { mutableStateOf("") }
        // Teams added through the dialog live only in this state and are not stored in
        // preferences; the order of this list sets the cycling order.
        val teams = remember { mutableStateListOf("ALPHA", "BRAVO", "CHARLIE", "RESERVE") }

        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel closes the activity without setting a result.
                Text(
                    text = localized("g.cancel"),
                    modifier = Modifier.clickable { finish() },
                    color = illuminant,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                Text(
                    text = localized("g.squad_loadout"),
                    color = illuminant,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                    letterSpacing = 2.sp
                )
                Spacer(modifier = Modifier.width(40.dp))
            }
            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(illuminant5)
                    .border(1.dp, illuminant.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Wrapping the label and the menu in a Box anchors the dropdown to the profile
                // label.
                Box {
                    Text(
                        text = "PROFILE: ${currentProfileName.value} \u25be",
                        modifier = Modifier.clickable { activeProfileMenu.value = true },
                        color = illuminant2,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                    DropdownMenu(
                        expanded = activeProfileMenu.value,
                        onDismissRequest = { activeProfileMenu.value = false },
                        modifier = Modifier
                            .background(illuminant5)
                            .border(1.dp, illuminant, RoundedCornerShape(4.dp))
                    ) {
                        // Picking a profile overwrites the current assignments and selection
                        // straight away, and any unsaved changes are discarded.
                        for (profile in profiles.value) {
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = profile.name,
                                        color = illuminant,
                                        fontSize = 11.sp,
                                        fontFamily = FontFamily.Monospace
                                    )
                                },
                                onClick = {
                                    applyProfile(profile, assignments, selectedIds)
                                    currentProfileName.value = profile.name
                                    activeProfileMenu.value = false
                                }
                            )
                        }
                    }
                }
                Row {
                    Text(
                        text = localized("g.save_as_new"),
                        modifier = Modifier
                            .clickable {
                                // The suggested name is based on the list size. With 2 saved
                                // profiles the field starts as PROFILE 3, which the player can
                                // edit.
                                newProfileName.value = "PROFILE ${profiles.value.size + 1}"
                                showSaveDialog.value = true
                            }
                            .border(1.dp, illuminant.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        color = illuminant,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = localized("g.overwrite"),
                        modifier = Modifier
                            .clickable {
                                // Saves under the current name. A profile with that name is
                                // replaced in place; otherwise the new profile is appended, as
                                // happens the first time DEFAULT LOADOUT is saved.
                                val updated = buildProfile(currentProfileName.value, assignments, selectedIds)
                                val existing = profiles.value
                                profiles.value = if (existing.any { it.name == updated.name }) {
                                    existing.map { if (it.name == updated.name) updated else it }
                                } else {
                                    existing + updated
                                }
                                // The whole list is rewritten as a JSON array, the same shape the
                                // loader at the top parses back. apply writes it asynchronously.
                                prefs.edit()
                                    .putString("champ_profiles", gson.toJson(profiles.value.toTypedArray()))
                                    .apply()
                            }
                            .border(1.dp, illuminant.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        color = illuminant,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // The context is needed to find the cartridges folder under the app's files directory
            // and to import cartridges.
            val ctx = LocalContext.current
            val loadCartMenu = remember { mutableStateOf(false) }
            // A non-null value means a cartridge is active; it holds the file's base name, which
            // the header and the start button show.
            val selectedCartridgeJson = remember { mutableStateOf<String?>(null) }
            // Holds the cartridge units encoded as JSON; this is the value sent as champ_cartridge
            // and passed to the match launcher.
            val ghostsJson = remember { mutableStateOf<String?>(null) }
            val ghostCount = remember { mutableStateOf(0) }

            // Keyed on the JSON string, so the ghost list is parsed again only when a different
            // cartridge is loaded or cleared. Malformed JSON gives an empty list.
            val ghosts = remember(ghostsJson.value) {
                val json = ghostsJson.value
                if (json != null) {
                    runCatching { gson.fromJson(json, Array<GhostUnit>::class.java).toList() }.getOrNull()
                        ?: emptyList()
                } else {
                    emptyList()
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(illuminant5)
                    .border(1.dp, illuminant2.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // The header text switches between the loaded cartridge name and the default
                    // inventory roster.
                    val cartValStr = if (selectedCartridgeJson.value != null) {
                        "USING CARTRIDGE: ${selectedCartridgeJson.value}"
                    } else {
                        "USING INVENTORY ROSTER"
                    }
                    Text(
                        text = cartValStr,
                        color = if (selectedCartridgeJson.value != null) illuminant2 else Color.Gray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                    if (selectedCartridgeJson.value != null) {
                        Text(
                            text = localized("g.units_are_loaded_directly"),
                            color = illuminant.copy(alpha = 0.6f),
                            fontSize = 8.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                Row {
                    if (selectedCartridgeJson.value != null) {
                        Text(
                            text = localized("g.clear"),
                            modifier = Modifier
                                .clickable {
                                    // Clearing resets all three cartridge values together, so the
                                    // header, the ghost list and the button label go back to the
                                    // roster view.
                                    selectedCartridgeJson.value = null
                                    ghostsJson.value = null
                                    ghostCount.value = 0
                                }
                                .border(1.dp, illuminant3.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                                .padding(horizontal = 6.dp, vertical = 3.dp),
                            color = illuminant3,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = localized("g.load_cartridge"),
                        modifier = Modifier
                            .clickable { loadCartMenu.value = true }
                            .border(1.dp, illuminant.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        color = illuminant,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }

            if (loadCartMenu.value) {
                // This remember sits inside the dialog branch, so it is dropped when the dialog
                // closes and the folder is listed again each time the dialog opens.
                val loadedCartridges: List<File> = remember {
                    val cartDir = File(ctx.filesDir, "cartridges")
                    if (cartDir.exists()) {
                        // Only regular files are listed; subfolders are skipped, and a null from
                        // listFiles becomes an empty list.
                        cartDir.listFiles(FileFilter { it.isFile })?.toList() ?: emptyList()
                    } else {
                        emptyList()
                    }
                }
                AlertDialog(
                    onDismissRequest = { loadCartMenu.value = false },
                    confirmButton = {
                        TextButton(onClick = { loadCartMenu.value = false }) {
                            Text(
                                text = localized("g.cancel"),
                                color = illuminant,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                    },
                    modifier = Modifier.border(1.dp, illuminant, RoundedCornerShape(8.dp)),
                    title = {
                        Text(
                            text = localized("g.load_cartridge"),
                            color = illuminant,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                    },
                    text = {
                        Column {
                            // Each file is shown by its name without the extension, and tapping
                            // one attempts an import.
                            for (file in loadedCartridges) {
                                Text(
                                    text = file.nameWithoutExtension,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 2.dp)
                                        .background(illuminant5)
                                        .clickable {
                                            // A file that cannot be read as a cartridge card
                                            // leaves the previous cartridge selection untouched.
                                            // The dialog closes either way.
                                            val json = runCatching { CartridgeSystem.importCartridge(ctx, file.readBytes())?.let { gson.toJson(it.units) } }.getOrNull()
                                            if (json != null) {
                                                // The name and JSON are set only after a successful
                                                // import, so a failed import keeps whatever
                                                // cartridge was loaded before.
                                                selectedCartridgeJson.value = file.nameWithoutExtension
                                                ghostsJson.value = json
                                                // The count is parsed separately from the ghosts
                                                // list.
                                                ghostCount.value = runCatching {
                                                    // A decoding failure here sets the count to 0 but
                                                    // still leaves the cartridge loaded.
                                                    gson.fromJson(json, Array<GhostUnit>::class.java).size
                                                }.getOrDefault(0)
                                            }
                                            loadCartMenu.value = false
                                        }
                                        .padding(8.dp),
                                    color = illuminant,
                                    fontSize = 11.sp,
                                    fontFamily = FontFamily.Monospace
                                )
                            }
                        }
                    },
                    containerColor = illuminant4
                )
            }
            Spacer(modifier = Modifier.height(10.dp))

            // weight(1f) lets the list take the space left between the header rows and the start
            // button.
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The ghost count header appears only when a cartridge produced at least one
                // parsable unit.
                if (ghosts.isNotEmpty()) {
                    item {
                        Text(
                            text = "${ghosts.size}",
                            color = illuminant2,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                // Only session drones are listed; cartridge ghosts are counted above but not
                // listed row by row.
                items(unassignedDrones) { drone ->
                    val team = assignments[drone.id] ?: "RESERVE"
                    val isSelected = drone.id in selectedIds
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp)
                            .background(illuminant5)
                            .clickable {
                                // Tapping toggles selection. Adding is refused once fieldLimit is
                                // reached, so with 5 selected and a limit of 5 a sixth tap does
                                // nothing until a drone is deselected.
                                if (isSelected) {
                                    selectedIds.remove(drone.id)
                                } else if (selectedIds.size < fieldLimit) {
                                    selectedIds.add(drone.id)
                                }
                            }
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = drone.id,
                            color = if (isSelected) illuminant else illuminant2,
                            fontSize = 11.sp,
                            fontFamily = FontFamily.Monospace
                        )
                        // Reads the stance map that was built when the screen opened, with NONE as
                        // the fallback.
                        Text(
                            text = stances[drone.id] ?: "NONE",
                            color = illuminant2.copy(alpha = 0.6f),
                            fontSize = 9.sp,
                            fontFamily = FontFamily.Monospace
                        )
                        Text(
                            text = team,
                            modifier = Modifier.clickable {
                                // Cycle the drone through the available teams
                                val next = (teams.indexOf(team) + 1) % teams.size
                                assignments[drone.id] = teams[next]
                            },
                            color = illuminant,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                // The trailing plus item opens the new-team dialog with an empty name.
                item {
                    Text(
                        text = "+",
                        modifier = Modifier
                            .clickable {
                                newTeamName.value = ""
                                showTeamDialog.value = true
                            }
                            .padding(8.dp),
                        color = illuminant,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // The loadout is built from the current state when the button is pressed, so it
            // reflects the latest assignments and selection.
            Button(
                onClick = {
                    val loadout = buildProfile(currentProfileName.value, assignments, selectedIds)
                    val result = Intent()
                        .putExtra("champ_opponent_id", opponentId)
                        .putExtra("champ_opponent_name", opponentName)
                        .putExtra("champ_match_seed", matchSeed)
                        .putExtra("champ_cartridge_hash", cartridgeHash)
                        .putExtra("battle_config", configJson)
                        .putExtra("champ_loadout", gson.toJson(loadout))
                        .putExtra("champ_cartridge", ghostsJson.value)
                    setResult(RESULT_OK, result)
                    LaunchChampionshipMatch(this@ChampionshipLoadoutActivity, configJson, selectedIds, ghostsJson, opponentId, opponentName, matchSeed, cartridgeHash, assignments, currentProfileName).invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(6.dp)),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(containerColor = illuminant, contentColor = Color.Black)
            ) {
                // With a cartridge active the label shows its name and unit count, such as "arena
                // (6)"; otherwise it shows how many drones are selected.
                Text(
                    text = selectedCartridgeJson.value?.let { "$it (${ghostCount.value})" }
                        ?: "${selectedIds.size}",
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
            }
        }

        // The save dialog confirms only a non-blank trimmed name. A name that already exists
        // replaces that profile, and the saved name becomes the current profile.
        if (showSaveDialog.value) {
            AlertDialog(
                onDismissRequest = { showSaveDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        val name = newProfileName.value.trim()
                        if (name.isNotEmpty()) {
                            val created = buildProfile(name, assignments, selectedIds)
                            val existing = profiles.value
                            profiles.value = if (existing.any { it.name == name }) {
                                existing.map { if (it.name == name) created else it }
                            } else {
                                existing + created
                            }
                            currentProfileName.value = name
                            prefs.edit()
                                .putString("champ_profiles", gson.toJson(profiles.value.toTypedArray()))
                                .apply()
                        }
                        showSaveDialog.value = false
                    }) {
                        Text(
                            text = localized("g.save_as_new"),
                            color = illuminant,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showSaveDialog.value = false }) {
                        Text(text = localized("g.cancel"), fontFamily = FontFamily.Monospace)
                    }
                },
                title = {
                    Text(
                        text = localized("g.save_as_new"),
                        color = illuminant,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                },
                text = {
                    OutlinedTextField(
                        value = newProfileName.value,
                        onValueChange = { newProfileName.value = it },
                        singleLine = true,
                        textStyle = TextStyle(color = illuminant, fontFamily = FontFamily.Monospace)
                    )
                },
                shape = RoundedCornerShape(6.dp),
                containerColor = illuminant5
            )
        }

        // New team names are trimmed and uppercased, so " delta " becomes DELTA. Blank names and
        // names already in the list are ignored, and the new team joins the end of the cycle.
        if (showTeamDialog.value) {
            AlertDialog(
                onDismissRequest = { showTeamDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        val name = newTeamName.value.trim().uppercase()
                        if (name.isNotEmpty() && name !in teams) {
                            teams.add(name)
                        }
                        showTeamDialog.value = false
                    }) {
                        Text(text = "OK", color = illuminant, fontFamily = FontFamily.Monospace)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showTeamDialog.value = false }) {
                        Text(text = localized("g.cancel"), fontFamily = FontFamily.Monospace)
                    }
                },
                title = {
                    Text(
                        text = localized("g.squad_loadout"),
                        color = illuminant,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                },
                text = {
                    OutlinedTextField(
                        value = newTeamName.value,
                        onValueChange = { newTeamName.value = it },
                        singleLine = true,
                        textStyle = TextStyle(color = illuminant, fontFamily = FontFamily.Monospace)
                    )
                },
                shape = RoundedCornerShape(6.dp),
                containerColor = illuminant5
            )
        }
    }
}
