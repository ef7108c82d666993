/*
 * Checks the overclock on the cargo screen against a session holding one plasma part. One test
 * taps the card's upgrade button, then calls overclock directly with too little oil. The other
 * reads the oil label in Spanish. cargoOfOnePart boots the engine and clears the inventory before
 * adding the part, so the card at position 0 is that part.
 */
package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Cargo: a part's card overclocks it for 100 oil, and refuses when the oil is short. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensInventoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun overclockSpendsOilAndRefusesWhenShort() {
        val s = cargoOfOnePart()
        s.oil = 150
        val activity = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        val list = findRecycler(activity.window.decorView)
        // Measuring and laying out the list at a fixed 1080 by 1920 makes it bind its first card,
        // which getChildAt then returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        val upgrade = card.findViewById<TextView>(R.id.tv_part_upgrade)!!
        assertTrue(upgrade.isEnabled)
        upgrade.performClick()
        // One overclock costs 100 oil: 150 leaves 50, and the part's oilLevel becomes 1.
        assertEquals(50, s.oil)
        assertEquals(1, s.inventory[0].oilLevel)

        // With 50 oil the call is refused: oil and level stay unchanged, and the toast names the
        // 100 needed.
        activity.overclock(s.inventory[0])
        assertEquals(50, s.oil)
        assertEquals(1, s.inventory[0].oilLevel)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("100"))
    }

    @Test
    fun cargoReadsItsOilInTheChosenLanguage() {
        val s = cargoOfOnePart()
        s.oil = 50
        // The language is set before the activity is built, so the oil label is written in Spanish
        // from the start.
        LocaleManager.setLanguage(context, "es")
        try {
            val activity = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
            assertEquals("50 ACEITE", activity.oilText.text.toString())
        } finally {
            // Restores English even when the assertion fails.
            LocaleManager.`languageState$delegate`.value = "en"
            LocaleManager.`languageChosenState$delegate`.value = false
            ShadowLooper.idleMainLooper()
        }
    }

    /** A fresh session whose cargo holds one plasma part. */
    private fun cargoOfOnePart(): KineticDataEngine.KineticSave {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        s.inventory.clear()
        s.inventory.add(KineticDataEngine.InventoryPart(partId = "wpn_plasma"))
        return s
    }

    private fun findRecycler(view: View): RecyclerView {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) {
            // A subtree without a RecyclerView throws, runCatching swallows it, and the next child
            // is tried.
            runCatching { return findRecycler(view.getChildAt(i)) }
        }
        throw NoSuchElementException()
    }
}
