package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.zenmefen.game.client.CommanderAccountActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The account screen's sign-in (was AnimationJob's kinds 1 and 2): kind 1 signs in with the
 * entered email and password, kind 2 with Google through the credential manager, falling back to
 * the browser. The order of values in captures must match the order in which the branch reads
 * them back.
 */
@Suppress("UNCHECKED_CAST")
class AccountSignInJob private constructor(
    private val kind: Int,
    private val captures: Array<out Any?>
) : suspend (CoroutineScope) -> Unit {

    constructor(
        activity: CommanderAccountActivity,
        data: MutableState<String>,
        securityKeyState: MutableState<String>,
        audit: MutableState<String>,
        signedIn: MutableState<Boolean>,
        loading: MutableState<Boolean>
    ) : this(1, arrayOf(activity, data, securityKeyState, audit, signedIn, loading))

    /** Kind 2: the credential manager, the activity, the request, the status and busy cells. */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(kind, arrayOf(first, second, third, fourth, fifth))

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val activity = captures[0] as CommanderAccountActivity
                val data = captures[1] as MutableState<String>
                val securityKeyState = captures[2] as MutableState<String>
                val audit = captures[3] as MutableState<String>
                val signedIn = captures[4] as MutableState<Boolean>
                val loading = captures[5] as MutableState<Boolean>
                // Only the identifier is trimmed. The security key is passed exactly as entered.
                val identifier = data.value.trim()
                val securityKey = securityKeyState.value
                val r = LibraryStore.signInWithEmail(identifier, securityKey, activity)
                r.onSuccess { profile ->
                    audit.value = if (profile.subscriptionActive) "✅ SIGNED IN — SUBSCRIPTION ACTIVE" else "✅ SIGNED IN — NO ACTIVE SUBSCRIPTION"
                    CommanderAccountActivity.writeFlag(signedIn, profile.subscriptionActive)
                }
                r.exceptionOrNull()?.let { err ->
                    audit.value = "\u274c SIGN-IN FAILED: ${err.message?.take(80)}"
                }
                // Cleared whether the sign-in result succeeded or failed.
                loading.value = false
            }
            2 -> {
                val credentialManager = captures[0] as CredentialManager
                val activity = captures[1] as CommanderAccountActivity
                val request = captures[2] as GetCredentialRequest
                val outcomeLabel = captures[3] as MutableState<String>
                val loading = captures[4] as MutableState<Boolean>
                // Any exception from the native flow goes to the browser fallback. A rejected
                // token comes back as a failed result instead, so it shows an error and skips the
                // fallback.
                try {
                    val credential = credentialManager.getCredential(activity, request).credential
                    if (credential !is CustomCredential
                        || credential.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                    ) {
                        outcomeLabel.value = "\u274c UNKNOWN CREDENTIAL TYPE"
                    } else {
                        val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                        val outcome = LibraryStore.signInWithGoogleIdToken(idToken)
                        outcome.onSuccess {
                            val userId = LibraryStore.currentUserId()
                            outcomeLabel.value = "✅ SIGNED IN WITH GOOGLE (NATIVE)"
                            // The library is refreshed only when a user id is available after
                            // sign-in.
                            if (userId != null) {
                                LibraryStore.refreshAfterSignIn(activity)
                            }
                        }
                        outcome.exceptionOrNull()?.let { err ->
                            outcomeLabel.value = "\u274c GOOGLE SIGN-IN REJECTED: " + err.message?.take(80)
                        }
                    }
                } catch (e: Exception) {
                    // Native credential flow failed; fall back to the browser sign-in
                    val fallback = LibraryStore.signInWithGoogleBrowser()
                    fallback.onSuccess {
                        outcomeLabel.value = "\ud83c\udf10 OPENING GOOGLE AUTHENTICATION..."
                    }
                    fallback.exceptionOrNull()?.let { err ->
                        outcomeLabel.value = "\u274c GOOGLE AUTH FAILED: ${err.message?.take(80)}"
                    }
                }
                // Cleared after native success, native rejection and either fallback outcome.
                loading.value = false
            }
        }
        return Unit
    }
}
