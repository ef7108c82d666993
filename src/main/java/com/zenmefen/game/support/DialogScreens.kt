@file:JvmName("DialogScreens")

package com.zenmefen.game.support

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A modal dialog; dismissing it or its button runs onDismiss. */
@Composable
fun showDialog(onDismiss: ClickAction) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = { TextButton(onClick = { onDismiss() }) { Text(LocaleManager.translate("g.dismiss")) } },
    )
}
