package com.zenmefen.game.support

import com.zenmefen.game.client.NativeTvActivity

/** The TV screen's log of narrative lines (its `eventLog`); critical events are kept there. */
class TvSession(private val activity: NativeTvActivity) {
    /** The narrative line now on screen, with whether it is a critical event. */
    fun snapshot(critical: Boolean): Pair<String, Boolean> = Pair(activity.narrativeText.text.toString(), critical)

    companion object {
        @JvmStatic
        fun update(session: TvSession, entry: Pair<String, Boolean>) {
            session.activity.eventLog.add(entry)
        }
    }
}
