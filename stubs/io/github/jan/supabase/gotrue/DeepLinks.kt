// Stand-in for gotrue-kt's Android-only SupabaseClient.handleDeeplinks (the served -jvm module
// lacks it): hands the session in an OAuth callback intent's URL fragment (the implicit flow the
// client uses) to the real Auth plugin. An intent without one is left alone.
package io.github.jan.supabase.gotrue

import android.content.Intent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.gotrue.user.UserSession

@OptIn(SupabaseInternal::class)
fun SupabaseClient.handleDeeplinks(intent: Intent, onSessionSuccess: (UserSession) -> Unit = {}) {
    val fragment = intent.data?.fragment ?: return
    if (!fragment.contains("access_token")) return
    auth.parseFragmentAndImportSession(fragment, onSessionSuccess)
}
