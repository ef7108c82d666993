package com.zenmefen.game.support

import com.zenmefen.game.client.TvHostActivity
import kotlinx.coroutines.flow.FlowCollector

/** The TV host's server messages (was ActivityEventCollector kind 2): each one applied on the UI thread by [TvHostStatusUpdate]. */
class TvHostEvents(private val activity: TvHostActivity) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        activity.runOnUiThread(TvHostStatusUpdate(value, activity))
    }
}
