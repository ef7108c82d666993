package com.zenmefen.game.client

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.startGame
import com.zenmefen.game.support.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The multiplayer lobby: the joined commanders, the game mode and the start button, which the
 * lobby's server messages (RunnableDispatcher) fill in.
 */
class LobbyActivity : ComponentActivity() {
    lateinit var playerListLayout: LinearLayout
    lateinit var playerCountText: TextView
    lateinit var gameModeSpinner: Spinner
    lateinit var startButton: Button
    /** The modes the server offers, each a map with its "id" and "name". */
    @JvmField val gameModes: MutableList<Map<String, Any?>> = mutableListOf()
    @JvmField var coroutineScope: CoroutineScope? = null
    /** The connection to the match server, at the saved server_url. */
    @JvmField var httpClient: ApiClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coroutineScope = lifecycleScope
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        playerCountText = TextView(this).apply { text = translate("g.commanders_detected") }
        playerListLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        gameModeSpinner = Spinner(this)
        startButton = Button(this).apply { text = translate("g.launch_battle"); isEnabled = false }
        root.addView(playerCountText)
        root.addView(ScrollView(this).apply { addView(playerListLayout) }, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(gameModeSpinner)
        root.addView(startButton)
        setContentView(root)
        startButton.setOnClickListener { lifecycleScope.launch { startGame() } }
        val url = getSharedPreferences("skirmish_prefs", MODE_PRIVATE).getString("server_url", null)
        if (url != null) {
            val client = ApiClient()
            httpClient = client
            lifecycleScope.launch { client.connect(url) }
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
