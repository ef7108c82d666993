/*
 * Restores a cloud save: it downloads the payload, raises raw materials, gold and oil to at least
 * their local values, then persists and boots the result. Cartridges are restored afterwards in
 * the background. Each outcome writes its own text to the status cell: success, parse failure, no
 * save, policy rejection, or download failure. The class wraps the same block so it can be passed
 * around as a suspend function of a scope.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.KineticDataEngine
import androidx.activity.ComponentActivity
import com.zenmefen.game.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The local values are read before the download, so the merge compares against the session as it
 * stood when the restore began.
 */
fun cloudSaveRestorer(
    activity: ComponentActivity,
    rawMaterials: MutableCell<String>,
    gold: MutableCell<Boolean>
): suspend CoroutineScope.() -> Unit = {
    val localResources = KineticDataEngine.session.rawMaterials
    val localGold = KineticDataEngine.session.gold
    val localOil = KineticDataEngine.session.oil

    val downloadResult = SupabaseCloud.downloadCloudSave()
    downloadResult.onSuccess { payload ->
        if (payload != null) {
            try {
                // The payload is decoded twice to give two separate objects. One is persisted and
                // the other is booted, and each gets the same merge.
                val cloudSave = JsonCodec().decode(KineticDataEngine.KineticSave::class.java, payload)
                val mergedSave = JsonCodec().decode(
                    KineticDataEngine.KineticSave::class.java,
                    payload
                )
                // Each field keeps the larger of the cloud and local values; for example, cloud
                // gold 50 and local gold 80 give 80.
                mergedSave.rawMaterials = maxOf(mergedSave.rawMaterials,
                    localResources
                )
                mergedSave.gold = maxOf(mergedSave.gold, localGold)
                mergedSave.oil = maxOf(mergedSave.oil, localOil)

                cloudSave.rawMaterials = maxOf(cloudSave.rawMaterials, localResources)
                cloudSave.gold = maxOf(cloudSave.gold, localGold)
                cloudSave.oil = maxOf(cloudSave.oil, localOil)

                // The store is written before boot replaces the live session.
                SessionStore.persist(activity, cloudSave)
                KineticDataEngine.boot(activity.applicationContext, mergedSave)
                // The cartridge restore runs on IO and is not awaited, so the success text and
                // toast appear before it finishes.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    restoreCartridges(activity)
                }
                rawMaterials.value = "✅ SAVE & CARTRIDGES RESTORED SUCCESSFULLY!"
                Toast.makeText(
                    activity,
                    localized("g.cloud_save_cartridges_restored"),
                    Toast.LENGTH_LONG
                )
                    .show()
            } catch (e: Exception) {
                // The message is cut to 60 characters; a null message is interpolated as the text
                // "null".
                rawMaterials.value = "❌ RESTORE PARSE FAILED: ${
                    e.message?.take(
                        60
                    )
                }"
            }
        } else {
            // A successful download with no payload means the account has no save.
            rawMaterials.value = "☁ NO CLOUD SAVE FOUND"
        }
    }.onFailure { error ->
        var errMessage: String = error.message ?: ""
        var errLabel = ""
        // The match is case-sensitive, so only these exact lowercase substrings select the
        // subscription text.
        if (errMessage.contains("row-level security", ignoreCase = false) || errMessage.contains(
                "violates",
                ignoreCase = false
            )
        ) {
            errLabel = "❌ RESTORE REJECTED: PRO Subscription Required (RLS Policy)"
        } else {
            // Other failures show at most the first 80 characters of the message, or nothing after
            // the colon when there is none.
            errLabel = "❌ DOWNLOAD FAILED: ${(errMessage.take(80))}"
        }
        rawMaterials.value = errLabel
    }
    gold.value = false
}

/**
 * The account screen's restore: the cloud save, merged with the local resources, replaces the
 * session, and the vault's cartridges come back too. The status cell reports the outcome and the
 * busy flag is cleared either way.
 */
class CloudSaveRestorer(
    activity: ComponentActivity,
    status: MutableCell<String>,
    busy: MutableCell<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The block is built once at construction, and every invoke runs it with the given scope as
     * receiver.
     */
    private val block = cloudSaveRestorer(activity, status, busy)

    override suspend fun invoke(scope: CoroutineScope) = block(scope)
}
