package com.zenmefen.game.client

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.LobbyAiTask
import com.zenmefen.game.support.RulesetRegistry
import com.zenmefen.game.support.startGame
import com.zenmefen.game.support.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The multiplayer lobby: the joined commanders, the game mode and the start button, which the
 * lobby's server messages (LobbyStatusUpdate) fill in.
 */
class LobbyActivity : ComponentActivity() {
    lateinit var playerListLayout: LinearLayout
    lateinit var playerCountText: TextView
    lateinit var gameModeSpinner: Spinner
    lateinit var startButton: Button
    lateinit var addAiButton: Button
    /** The modes the server offers, each a map with its "id" and "name". */
    @JvmField val gameModes: MutableList<Map<String, Any?>> = mutableListOf()
    /** The mode the match runs, as the server last announced it (the first mode until then). */
    @JvmField var gameMode: String? = null
    @JvmField var coroutineScope: CoroutineScope? = null
    /** The connection to the match server, at the saved server_url. */
    @JvmField var httpClient: ApiClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coroutineScope = lifecycleScope
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        playerCountText = TextView(this).apply { text = translate("g.commanders_detected") }
        playerListLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        RulesetRegistry.rulesets.keys.forEach { gameModes.add(mapOf("id" to it, "name" to it)) }
        gameMode = gameModes.first()["id"] as String
        gameModeSpinner = Spinner(this).apply {
            adapter = ArrayAdapter(this@LobbyActivity, android.R.layout.simple_spinner_item, gameModes.map { it["name"] })
            // A pick of another mode than the match runs asks the server for it.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val mode = gameModes[position]["id"] as String
                    if (mode != gameMode) lifecycleScope.launch { LobbyAiTask(this@LobbyActivity, mode, 2)() }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        addAiButton = Button(this).apply { text = "+ AI CORE" }
        startButton = Button(this).apply { text = translate("g.launch_battle"); isEnabled = false }
        root.addView(playerCountText)
        root.addView(ScrollView(this).apply { addView(playerListLayout) }, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(gameModeSpinner)
        root.addView(addAiButton)
        root.addView(startButton)
        setContentView(root)
        startButton.setOnClickListener { lifecycleScope.launch { startGame() } }
        addAiButton.setOnClickListener { lifecycleScope.launch { LobbyAiTask(this@LobbyActivity, "medium", 1)() } }
        val url = getSharedPreferences("skirmish_prefs", MODE_PRIVATE).getString("server_url", null)
        if (url != null) {
            val client = ApiClient()
            httpClient = client
            lifecycleScope.launch { LobbyAiTask(this@LobbyActivity, url, 0)() }
        }
    }

    override fun onDestroy() {
        httpClient?.close()
        super.onDestroy()
    }

    companion object {
        @JvmField val zeroFlag: Int = 0
        @JvmField val STABILITY: Int = 0
    }
}
