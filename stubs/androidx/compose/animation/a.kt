// The app's short (R8-style) name for Compose's AnimatedVisibility, with its default mask: each
// call runs the real androidx.compose.animation.AnimatedVisibility in the caller's composition.

package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.zenmefen.game.support.runComposable

object a {
    /** AnimatedVisibility(visible, modifier, enter, exit, label, content); mask bit 1 leaves the modifier out. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(
        visible: Boolean, modifier: Modifier?, enter: EnterTransition, exit: ExitTransition, label: String?,
        content: Any, composer: Composer, changed: Int, mask: Int,
    ) {
        // A composable lambda answers to two arguments as well, which Kotlin's cast to a Function3 refuses.
        val body = content as? com.zenmefen.game.support.ComposableLambda4 ?: content as Function3<Any?, Any?, Any?, Any?>
        runComposable(composer) {
            AnimatedVisibility(
                visible,
                if (mask and 2 != 0 || modifier == null) Modifier else modifier,
                enter,
                exit,
                label ?: "AnimatedVisibility",
            ) {
                body.invoke(this, currentComposer, 0)
            }
        }
    }
}
