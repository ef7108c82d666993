package com.zenmefen.game.support

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The cartridge library's RESTORE VAULT button: marks the restore as running and pulls the cloud
 * vault's cartridges into this device's library (VaultRestoreJob), which reloads the list for
 * [season] and clears the mark.
 */
class RestoreVaultClick(
    private val scope: CoroutineScope,
    private val restoring: MutableState<Boolean>,
    private val context: Context,
    private val season: Int,
    private val cartridges: MutableState<List<Any>>,
) : ClickAction {
    override fun invoke(): Any? {
        restoring.value = true
        scope.launch { VaultRestoreJob(context, season, cartridges, restoring).run() }
        return kotlin.Unit
    }
}
