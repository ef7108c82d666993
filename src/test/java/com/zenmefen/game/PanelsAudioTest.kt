package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.DialogConfirmLambda
import com.zenmefen.game.support.DjState
import com.zenmefen.game.common.PrefFloatCallback
import com.zenmefen.game.common.WeaponSfxCallback
import com.zenmefen.game.support.DroneAudio
import com.zenmefen.game.support.FloatState
import com.zenmefen.game.support.VoiceAnnouncer
import com.zenmefen.game.support.GameSettings
import com.zenmefen.game.support.Localizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The settings' audio tab: its volume sliders show the volumes the sound owner plays at; the weapon buttons' owner takes a muted
 * setting when made and follows the sliders after; the DJ state chosen there is kept and, on the panel's next pass, drives the synth; the
 * settings' reset puts the theme's own settings back to their defaults too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelsAudioTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun djChoiceIsKeptAndDrivesTheSynth() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)

        // The audio tab has infinite animations: there, frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        click(root, "AUDIO")
        // A fresh install: each volume slider shows what the sound owner and the voice take for an absent setting.
        val audio = DroneAudio().apply { loadPreferences(context) }
        val shown = nodes(root.semanticsOwner.rootSemanticsNode).flatMap { texts(it) }
        for ((label, volume) in listOf("MASTER" to audio.masterVolume, "SFX" to audio.sfxVolume, "MUSIC" to audio.musicVolume,
                "VOICE" to VoiceAnnouncer(context, audio).volume)) {
            assertTrue("$label in $shown", "$label VOLUME   ${(volume * 100f).toInt()}%" in shown)
        }
        click(root, "LAST STAND")
        // The panel reads the stored DJ choice on each of its passes: shown again, it sets the synth.
        click(root, "VISUALS")
        click(root, "AUDIO")

        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        assertEquals("LAST STAND", prefs.getString("theme_dj_state", null))
        assertEquals(DjState.LAST_STAND, GameSettings.DEFAULT.djState)
    }

    @Test
    fun theWeaponButtonsOwnerTakesTheMutedSettingAndFollowsTheSliders() {
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        prefs.edit().putFloat("audio_sfx_volume", 0f).commit()
        val playback = mutableStateOf<Any?>(null)
        WeaponSfxCallback(context, "railgun", playback, 2).invoke()
        val audio = playback.value as DroneAudio
        assertEquals(0f, audio.sfxVolume, 0f)
        assertEquals(0, audio.activeVoices.get())
        // The SFX slider moved afterwards reaches the owner that exists.
        PrefFloatCallback(prefs, FloatState(0f), 17).invoke(0.6f)
        assertEquals(0.6f, audio.sfxVolume, 0f)
        audio.release()
    }

    @Test
    fun resetRestoresTheThemeSettings() {
        val synth = GameSettings.DEFAULT
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val shown = mutableStateOf(true)
        // The reset dialog's confirm button, as the settings panel builds it.
        activity.setContent { DialogConfirmLambda(9, shown, prefs, activity).invoke(currentComposer, 0) }
        settle()
        try {
            // The mixer's drive and the underwater low-pass, as the audio tab's controls leave them.
            synth.pitch = 2.0f
            synth.showTutorial = true
            click(findRoot(activity.window.decorView), Localizer.translate("g.reset"))

            assertEquals(false, shown.value)
            assertEquals(1.2f, synth.pitch, 0f)
            assertEquals(false, synth.showTutorial)
        } finally {
            synth.pitch = 1.2f
            synth.showTutorial = false
        }
    }

    private fun click(root: ViewRootForTest, text: String) {
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            text in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
