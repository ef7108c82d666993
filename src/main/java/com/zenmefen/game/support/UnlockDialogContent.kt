/*
 * Draws the unlock dialog's body from state the caller owns. The code field and the error message
 * read the shared code and showError states, so any write to either one redraws this content. Each
 * button only calls back into code outside this class.
 */
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The diagnostics unlock dialog's content: what diagnostics are, the access code field (focused by
 * the dialog's effect), ACCESS DENIED after a wrong code, and the cancel and unlock buttons; the
 * unlock button hands the code to SettingsScreens.checkCode.
 */
class UnlockDialogContent(
    private val showError: MutableState<Any?>,
    private val keyboard: SoftwareKeyboardController?,
    private val onUnlocked: ClickAction,
    private val focusRequester: FocusRequester,
    private val code: MutableState<Any?>,
    private val pending: MutableState<Any?>,
    private val dismiss: ClickAction,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The previous output is kept only when the low two bits of changed are 2 and the composer
        // allows skipping. For example, 6 and 3 gives 2, so the group is skipped, while 3 and 3
        // gives 3, so it is drawn again.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The three colours are built once per composition and reused by the texts, the border,
        // the field and the unlock button.
        val green = Color(SettingsScreens.neonGreen.toULong())
        val red = Color(SettingsScreens.alertRed.toULong())
        val white = Color(SettingsScreens.softWhite.toULong())
        runComposable(composer) {
            Column(
                Modifier.background(Color(SettingsScreens.deepBlack.toULong())).border(1.dp, green).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every visible string goes through Localizer.translate with a fixed key, so the
                // wording changes in the translation tables and not in this code.
                Text(Localizer.translate("diag.locked.title"), color = red, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace)
                Text(Localizer.translate("diag.locked.body"), color = white, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
                Text(Localizer.translate("diag.prompt"), color = green, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
                // The field is controlled: it shows whatever code holds, and each edit is written
                // back through onValueChange. code must hold a String or the cast throws. Input is
                // masked, and the keyboard is asked for password mode.
                OutlinedTextField(
                    value = code.value as String,
                    onValueChange = { code.value = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    placeholder = { Text(Localizer.translate("diag.placeholder")) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = green, cursorColor = green,
                        focusedTextColor = white, unfocusedTextColor = white),
                )
                // Compared with == true because showError is typed Any?, so null or any
                // non-Boolean value keeps the message hidden.
                if (showError.value == true) {
                    Text(Localizer.translate("diag.wrong"), color = red, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
                }
                // spacedBy with Alignment.End packs the two buttons against the right edge with 8
                // dp between them.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)) {
                    // Cancel only calls dismiss and leaves the typed text in code.
                    TextButton(onClick = { dismiss.invoke() }) { Text(Localizer.translate("common.cancel")) }
                    // checkCode receives the same code and showError objects this content reads,
                    // so whatever it writes to them appears on the next composition.
                    Button(
                        onClick = { SettingsScreens.checkCode(keyboard, onUnlocked, code, showError) },
                        colors = ButtonDefaults.buttonColors(containerColor = green, contentColor = Color.Black),
                    ) { Text(Localizer.translate("diag.submit"), fontFamily = FontFamily.Monospace) }
                }
            }
        }
    }
}
