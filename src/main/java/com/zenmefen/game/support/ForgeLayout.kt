package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.RosterActivity

/**
 * The roster's open forge panel. Its state is the drone it shows (the roster's selection);
 * rendering it shows that drone and makes the roster's labels read its values anew.
 */
class ForgeLayout(private val roster: RosterActivity) {
    /** The drone the panel shows; [animate] false asks for the panel as it stands. */
    fun state(animate: Boolean): KineticDataEngine.Drone? = roster.selectedDrone

    companion object {
        @JvmStatic
        fun render(panel: ForgeLayout, drone: KineticDataEngine.Drone?) {
            panel.roster.selectedDrone = drone
            panel.roster.rarityPowerRefresh()
        }
    }
}
