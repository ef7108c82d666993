package com.zenmefen.game.support

import com.zenmefen.game.client.TvHostActivity

/** The TV host lobby's remove button on an AI core's slot (was IndexedAction 20): the match drops that AI player. */
class RemoveAiAction(private val activity: TvHostActivity, private val slot: HostSlot) : ClickAction {
    override fun invoke(): Any? {
        CoroutineLauncher.launch(activity.scope, null, null, { TvAiRemoveTask(activity, slot.id, 1)() }, 3)
        return kotlin.Unit
    }
}
