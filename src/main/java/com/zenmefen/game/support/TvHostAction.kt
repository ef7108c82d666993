package com.zenmefen.game.support

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.zenmefen.game.client.TvHostActivity

/** The TV lobby's list of the commanders online (kind 0): one line per player, AI players marked. */
class TvHostAction(private val activity: TvHostActivity, private val kind: Int) : CommandSender {
    override fun invoke(scope: Any?): Any? {
        (scope as LazyListScope).items(activity.commanders.toList()) { player ->
            val name = player["name"] ?: player["id"] ?: "?"
            val ai = if (player["ai"] == true) " [AI]" else ""
            Text("> $name$ai", color = Color(0xFF00FF88), fontSize = 14.sp, fontFamily = FontFamily.Monospace)
        }
        return kotlin.Unit
    }
}
