package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.Composer
import com.zenmefen.game.FabricatorActivity

/**
 * The fabricator's overlay: as the activity's content it composes renderContent, skipping while
 * its input is unchanged; as a restart it re-enters renderContent with the mask it was first
 * called with.
 */
class FabricatorContent(private val activity: FabricatorActivity, private val changed: Int, private val restart: Boolean) :
    Function2<Composer, Int, Unit> {
    constructor(activity: FabricatorActivity) : this(activity, 0, false)
    constructor(activity: FabricatorActivity, changed: Int) : this(activity, changed, true)

    override fun invoke(composer: Composer, flags: Int) {
        if (restart) {
            activity.renderContent(composer, PortCache.updateChangedFlags(changed or 1))
        } else if ((flags and 3) != 2 || !composer.skipping) {
            activity.renderContent(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/** The restart of FabricatorActivity.actionButton with its four arguments and its first mask. */
class RestartLambda(
    private val activity: FabricatorActivity, private val label: String, private val cost: String,
    private val onClick: NoArgFunction, private val changed: Int, private val force: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        activity.actionButton(label, cost, onClick, composer, PortCache.updateChangedFlags(changed or force))
    }
}
