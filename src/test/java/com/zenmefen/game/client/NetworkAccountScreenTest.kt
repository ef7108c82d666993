/*
 * Runs the account screen end to end against an in-process cloud service. Before the screen opens,
 * the account is created, given a subscription and a cloud save holding 4321 gold, then signed
 * out, so the screen starts signed out with a save waiting. The test accepts the terms, fills the
 * two text fields by index, then signs in, restores and signs out. After each step it polls the
 * semantics tree for the status text that step should show. The service URL must be set and auth
 * initialization awaited before any sign-in, and the service is stopped at the end.
 */
package com.zenmefen.game.client

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.JsonCodec
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The account screen signs in with email and password against the local service, restores the cloud save and signs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkAccountScreenTest {
    @Test
    fun signInAndRestore() {
        val service = LocalCloudService()
        SupabaseAuthManager.serviceUrl = service.start()
        // The client loads its stored session on start; a sign-in before that ends could be undone.
        runBlocking { SupabaseAuthManager.client.auth.awaitInitialization() }
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        runBlocking {
            SupabaseAuthManager.signUpWithEmail("cmdr@example.com", "hunter22", context).getOrThrow()
            service.setSubscription("cmdr@example.com", true)
            // The save holds gold 4321 with its other fields at their defaults; the restore later
            // must bring that value into the running session.
            SupabaseAuthManager.uploadCloudSave(JsonCodec().toJson(KineticDataEngine.KineticSave(gold = 4321))).getOrThrow()
            // After this sign-out, the later steps depend on the screen's own sign-in.
            SupabaseAuthManager.signOut(context)
        }
        // Booted after the cloud setup, so the session starts with its gold from boot, and only
        // the restore can bring in 4321.
        KineticDataEngine.boot(context, null)
        val activity = Robolectric.buildActivity(CommanderAccountActivity::class.java).setup().get()
        click(activity, "ACCEPT & PROCEED")
        // The Google sign-in button's label is the account's MenuButtonContent kind 3.
        val labels = texts(rootNode(activity))
        assertTrue(labels.toString(), "\ud83c\udf10 " + LocaleManager.translate("g.m_continue_google") in labels)
        // Text fields are addressed by their order in the unmerged tree, with 0 taken as the email
        // field and 1 as the password field.
        setText(activity, 0, "cmdr@example.com")
        setText(activity, 1, "hunter22")
        click(activity, "SIGN IN")
        // The status must equal a whole text entry exactly; a string that merely contains it does
        // not match.
        waitFor(activity, "✅ SIGNED IN — SUBSCRIPTION ACTIVE")
        click(activity, "RESTORE FROM CLOUD")
        waitFor(activity, "✅ SAVE & CARTRIDGES RESTORED SUCCESSFULLY!")
        assertEquals(4321, KineticDataEngine.session.gold)
        click(activity, "SIGN OUT")
        waitFor(activity, "SIGNED OUT")
        assertEquals(null, SupabaseAuthManager.currentUserId())
        service.stop()
    }

    private fun waitFor(activity: CommanderAccountActivity, text: String) {
        // Waits up to 10 s, idling the looper and sleeping between checks so the service's answers
        // can arrive; on timeout the final assert prints every text on the screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (text !in texts(rootNode(activity)) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(texts(rootNode(activity)).toString(), text in texts(rootNode(activity)))
    }

    private fun rootNode(activity: CommanderAccountActivity) = root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode

    private fun setText(activity: CommanderAccountActivity, index: Int, value: String) {
        val fields = mutableListOf<SemanticsNode>()
        // Collects every node that accepts SetText, parent before child, so the index follows tree
        // order.
        fun walk(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.SetText) != null) fields.add(n); n.children.forEach { walk(it) } }
        walk(rootNode(activity))
        // Throws IndexOutOfBoundsException if the screen has fewer fields than the index asks for.
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }

    private fun click(activity: CommanderAccountActivity, label: String) {
        // Idles before the lookup so pending recomposition lands, and again after the click so its
        // effects are applied.
        ShadowLooper.idleMainLooper()
        val node = find(rootNode(activity), label) ?: throw AssertionError("no button $label")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        // Checks the node itself before its children, so a clickable ancestor whose subtree holds
        // the label is returned ahead of the labelled child.
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).any { label in it }) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
