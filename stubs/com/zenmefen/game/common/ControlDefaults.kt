// Compose's material3 CheckboxDefaults.colors and a float snapshot state under the code's own
// name ControlDefaults: each hands on to the real library.
package com.zenmefen.game.common

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composer
import com.zenmefen.game.support.FloatState
import com.zenmefen.game.support.colorOf
import com.zenmefen.game.support.runComposable

object ControlDefaults {
    @JvmStatic fun mutableFloatValueOf(value: Float): FloatState = FloatState(value)

    /** CheckboxDefaults.colors(checkedColor), the other colours the theme's. */
    @JvmStatic fun checkboxColors(checked: Long, composer: Composer): CheckboxColors {
        var result: CheckboxColors? = null
        runComposable(composer) {
            result = androidx.compose.material3.CheckboxDefaults.colors(checkedColor = colorOf(checked))
        }
        return result!!
    }
}
