package com.zenmefen.game

import android.content.Context
import com.zenmefen.game.support.SealedCartridge
import com.zenmefen.game.support.exportCartridge
import kotlinx.coroutines.CoroutineScope

/** A cartridge seals at most this many drones; the rest stay in the fleet. */
internal const val MAX_SEALED_DRONES = 5

/**
 * The export's write (CartridgeExportRoutine): the first five drones as a cartridge card under the
 * commander's name, or null when the card can't be written.
 */
internal class ExportBlock(
    private val activity: CartridgeActivity,
    private val drones: List<KineticDataEngine.Drone>,
) : suspend (CoroutineScope) -> SealedCartridge? {
    override suspend fun invoke(scope: CoroutineScope): SealedCartridge? = runCatching {
        val playerName = activity.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("player_name", "")
            ?.takeIf { !it.isBlank() } ?: "COMMANDER"
        exportCartridge(activity, playerName, drones.take(MAX_SEALED_DRONES))
    }.getOrNull()
}

/** The export's save after sealing (CartridgeExportRoutine): the session without the sealed drones. */
internal class SessionLoader(private val activity: CartridgeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionStore.saveSessionSync(activity, KineticDataEngine.session)
    }
}
