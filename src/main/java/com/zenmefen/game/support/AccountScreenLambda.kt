package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.Composer
import com.zenmefen.game.client.CommanderAccountActivity

/**
 * The commander account screen's composable body. Set as the activity's content (the form with
 * a byte marker) it composes the screen unless the composer can skip it; as the screen's restart
 * scope it runs the screen again with its own flags, forced.
 */
class AccountScreenLambda private constructor(
    private val activity: CommanderAccountActivity,
    private val flags: Int,
    private val root: Boolean,
) : (Composer, Int) -> Unit {
    constructor(activity: CommanderAccountActivity, flags: Int) : this(activity, flags, false)

    constructor(activity: CommanderAccountActivity, flags: Int, marker: Byte) : this(activity, flags, true)

    override fun invoke(composer: Composer, changed: Int) {
        if (!root) {
            activity.renderScreen(composer, flags or 1)
        } else if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.renderScreen(composer, 0)
        }
    }
}
