package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The label of one of the commander account screen's buttons, in the button's own colour: kind 4
 * "I paid — refresh", 5 upload, 6 disagree, 7 restore, 8 clear, 9 sign out, 10 accept, 11 sign in,
 * 12 sign up.
 */
class ColoredLabelContent(private val color: Long, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        runComposable(composer) { Label(localize(keyOf(kind)), Color(color.toULong())) }
    }

    companion object {
        fun keyOf(kind: Int): String = when (kind) {
            4 -> "g.i_paid_refresh"
            5 -> "g.upload_save_now"
            6 -> "g.disagree"
            7 -> "g.restore_from_cloud_overwrites"
            8 -> "g.clear_cloud_save"
            9 -> "g.sign_out"
            10 -> "g.accept_and_proceed"
            11 -> "g.sign_in"
            else -> "g.sign_up"
        }

        @Composable
        internal fun Label(text: String, color: Color) {
            Text(text, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
        }
    }
}

/** A text field's label: kind 2 the email, 3 the password. */
class FieldLabelContent(private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        runComposable(composer) {
            Text(localize(if (kind == 2) "g.email" else "g.password"), fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        }
    }
}
