// The commander account screen's names for library classes and calls, each the real library's
// (activity, Compose runtime, material3 text fields) or one of this package's other names for it.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

typealias ComponentActivity = androidx.activity.ComponentActivity
typealias AnyMutableState = MutableState<Any?>
typealias AnyFunction2 = Function2<Any?, Any?, Any?>
typealias ButtonColorsFactory = ButtonStyles
typealias UiColor = Color3

/** Composer.inserting, called as a function. */
fun Composer.inserting(): Boolean = inserting

/** KeyboardOptions for a keyboard type code (6 email, 7 password); the mask leaves the rest at their defaults. */
fun KeyboardConfig(keyboardType: Int, mask: Int): KeyboardOptions = KeyboardOptions(
    keyboardType = when (keyboardType) {
        6 -> KeyboardType.Email
        7 -> KeyboardType.Password
        else -> KeyboardType.Text
    }
)

/** OutlinedTextFieldDefaults.colors: containers, texts and cursor (0 leaves the default), borders. */
object FieldColors {
    @JvmStatic
    fun outlined(
        focusedContainer: Long, unfocusedContainer: Long, focusedText: Long, unfocusedText: Long, cursor: Long,
        focusedBorder: Long, unfocusedBorder: Long, composer: Composer, mask: Int,
    ): TextFieldColors {
        var result: TextFieldColors? = null
        runComposable(composer) {
            val defaults = OutlinedTextFieldDefaults.colors()
            result = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = colorOf(focusedContainer),
                unfocusedContainerColor = colorOf(unfocusedContainer),
                focusedTextColor = if (focusedText != 0L) colorOf(focusedText) else defaults.focusedTextColor,
                unfocusedTextColor = if (unfocusedText != 0L) colorOf(unfocusedText) else defaults.unfocusedTextColor,
                cursorColor = if (cursor != 0L) colorOf(cursor) else defaults.cursorColor,
                focusedBorderColor = colorOf(focusedBorder),
                unfocusedBorderColor = colorOf(unfocusedBorder),
            )
        }
        return result!!
    }
}

/** material3 OutlinedTextField with the arguments the code passes (label, mask, keyboard, colours). */
object TextFields {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun outlined(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, textStyle: Any?,
        label: Function2<*, *, *>?, placeholder: Any?, leadingIcon: Any?, visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: Any?, shape: Any?, colors: TextFieldColors, composer: Composer, changed: Int, changed1: Int,
        mask: Int,
    ) {
        val change = onValueChange as (String) -> Any?
        val labelContent = label as (@Composable () -> Unit)?
        runComposable(composer) {
            OutlinedTextField(
                value = value,
                onValueChange = { change(it) },
                modifier = modifier,
                label = labelContent,
                visualTransformation = visualTransformation ?: VisualTransformation.None,
                keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
                colors = colors,
            )
        }
    }
}

/** Equality of a remembered value and a composite key (Intrinsics.areEqual); the account's badge panel. */
object ComposeExtras {
    @JvmStatic fun sameKey(value: Any?, key: Int): Boolean = value == key

    /** The badge panel's frame: a Box with its modifier (the panel's own drawing is not in the source). */
    @JvmStatic
    fun decorPanel(a: Float, b: Float, c: Float, d: Float, modifier: Modifier, content: Any?, composer: Composer, changed: Int) {
        runComposable(composer) {
            androidx.compose.foundation.layout.Box(modifier)
        }
    }
}

/** BorderStroke of a width in dp and a packed colour. */
fun borderStroke(color: Long, width: Float): androidx.compose.foundation.BorderStroke =
    androidx.compose.foundation.BorderStroke(androidx.compose.ui.unit.Dp(width), colorOf(color))
