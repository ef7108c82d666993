package com.zenmefen.game.support

import kotlin.Unit
import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.SupabaseAuthManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The account screen's upload: the current session, as JSON in the form the restore reads back,
 * goes to this commander's cloud save. The status cell reports the outcome and the busy flag is
 * cleared either way.
 */
class CloudSaveUploader(
    context: Context,
    private val status: MutableState<String>,
    private val busy: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val payload = JsonCodec().toJson(KineticDataEngine.session)
        SupabaseAuthManager.uploadCloudSave(payload).onSuccess {
            status.value = "✅ CLOUD SAVE UPLOADED"
        }.onFailure { error ->
            val message = error.message ?: ""
            // As on restore, a row-level security refusal means no active subscription.
            status.value = if (message.contains("row-level security") || message.contains("violates")) {
                "❌ UPLOAD REJECTED: PRO Subscription Required (RLS Policy)"
            } else {
                "❌ UPLOAD FAILED: ${message.take(80)}"
            }
        }
        busy.value = false
    }
}
