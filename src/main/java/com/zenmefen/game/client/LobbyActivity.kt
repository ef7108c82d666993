package com.zenmefen.game.client

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.translate
import kotlinx.coroutines.CoroutineScope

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
    }

    companion object {
        @JvmField val zeroFlag: Int = 0
        @JvmField val STABILITY: Int = 0
    }
}
