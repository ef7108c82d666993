package com.zenmefen.game.support

import android.widget.Toast
import com.zenmefen.game.client.LobbyActivity

/**
 * The lobby's link state on screen: kind 0 the link is up, kind 1 it failed (the mode choice is
 * off and the lobby says so), kind 2 a server message arrived over the live link.
 */
class LobbyUiUpdate(private val activity: LobbyActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                activity.gameModeSpinner.isEnabled = false
                activity.playerCountText.text = translate("g.uplink_failed")
                Toast.makeText(activity, translate("g.uplink_failed"), Toast.LENGTH_SHORT).show()
            }
            else -> activity.gameModeSpinner.isEnabled = true
        }
    }
}
