/*
 * Robolectric tests that walk OnboardingActivity from its first page to the hand-off to
 * MainActivity. Each test builds the activity and idles the main looper. It then clicks through
 * the pages by finding, in the unmerged Compose semantics tree, the first clickable node whose
 * texts include a label, invoking its OnClick and idling again. Labels go through
 * LocaleManager.translate so they match the language chosen on the way. Results are read from
 * LocaleManager, the skirmish_locale preferences, BootProtocol.chapter and the activity started
 * next. LocaleManager's language is global state, so tests that change it reset its backing state
 * in finally blocks.
 */
package com.zenmefen.game

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.client.OnboardingActivity
import com.zenmefen.game.support.BootProtocol
import com.zenmefen.game.support.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The first run's onboarding: language (its items stacked), permissions, intro; skipping the intro ends it with the boot protocol off and
 * opens the main menu, beginning it starts the protocol at its first chapter; a device in Indonesian opens it in Indonesian.
 */
@RunWith(RobolectricTestRunner::class)
class StartOnboardingTest {
    @Test
    fun pagesLeadToTheMainMenu() {
        // Used only to read the onboarding flag from SharedPreferences after the skip.
        val app: Context = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The page stacks its items: the title over the language buttons, each below the one before.
        val tops = listOf(LocaleManager.translate("onboard.lang.title"), "English", "Español").map { label ->
            find(rootNode(activity)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }!!.boundsInRoot.top
        }
        // The list is the failure message, so a wrong order shows all three tops.
        assertTrue(tops.toString(), tops[0] < tops[1] && tops[1] < tops[2])
        // Choosing Español switches LocaleManager at once, so every later label is looked up
        // through translate in Spanish.
        click(activity, "Español")
        assertEquals("es", LocaleManager.getLanguage())
        // confirm, then agree, then the intro: each click moves one page on, and each label is
        // only found on its own page.
        click(activity, LocaleManager.translate("onboard.lang.confirm"))
        click(activity, LocaleManager.translate("onboard.perm.agree"))
        assertTrue(LocaleManager.translate("onboard.intro.begin") in texts(activity))
        click(activity, LocaleManager.translate("onboard.intro.skip"))
        assertTrue(app.getSharedPreferences("skirmish_locale", Context.MODE_PRIVATE).getBoolean("onboarding_done", false))
        // Skipping leaves the boot protocol at chapter 6, unlike beginning, which sets chapter 0.
        assertEquals(6, BootProtocol.chapter.value)
        // shortClassName is relative to the package, hence the leading dot.
        assertEquals(".MainActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun beginningTheIntroStartsTheBootProtocolAtItsFirstChapter() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // No language is clicked here, so the labels come from whatever LocaleManager currently
        // holds.
        click(activity, LocaleManager.translate("onboard.lang.confirm"))
        click(activity, LocaleManager.translate("onboard.perm.agree"))
        click(activity, LocaleManager.translate("onboard.intro.begin"))
        assertEquals(0, BootProtocol.chapter.value)
        assertEquals(".MainActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
    }

    @Test
    fun turkishAndIndonesianShowTheOnboardingInTheirLanguage() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // finally resets the language even if an assertion fails, so later tests do not start in
        // Indonesian.
        try {
            click(activity, "Türkçe")
            // Each language button relabels the page at once, so the confirm text is checked right
            // after each click.
            assertTrue("ONAYLA" in texts(activity))
            click(activity, "Indonesia")
            assertTrue("KONFIRMASI" in texts(activity))
        } finally {
            // The `$delegate` fields hold the state objects behind LocaleManager's delegated
            // properties; writing their value bypasses its own setters.
            LocaleManager.`languageState$delegate`.value = "en"
            // The chosen flag is cleared as well, so a later test sees no language picked yet.
            LocaleManager.`languageChosenState$delegate`.value = false
        }
    }

    @Test
    @Config(qualifiers = "in-rID")
    fun anIndonesianDeviceOpensTheOnboardingInIndonesian() {
        // Android's Locale names Indonesian "in" (its old ISO code), as the build's tests run it.
        LocaleManager.restoreLanguage(ApplicationProvider.getApplicationContext())
        // The device locale is set by the config qualifier and read by restoreLanguage before the
        // activity composes.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        try {
            assertTrue("KONFIRMASI" in texts(activity))
        } finally {
            LocaleManager.`languageState$delegate`.value = "en"
            // Idling lets the switch back to English recompose before the test ends.
            ShadowLooper.idleMainLooper()
        }
    }

    private fun click(activity: OnboardingActivity, label: String) {
        // Pre-order search: a clickable node matches when any text in its subtree equals the
        // label, so the outermost such node wins.
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling after each click lets recomposition and any started activity settle before the
        // next lookup.
        ShadowLooper.idleMainLooper()
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    private fun texts(activity: OnboardingActivity) = texts(rootNode(activity))

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * The unmerged tree keeps text nodes separate from the buttons that hold them, which find and
     * texts rely on.
     */
    private fun rootNode(activity: OnboardingActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        // Depth-first over child views; the first RootForTest found is returned.
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
