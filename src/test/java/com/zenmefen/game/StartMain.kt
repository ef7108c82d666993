/*
 * Runs the app's start path as a test and shows where it lands. It asks the package manager for
 * the launcher intent, builds that activity with Robolectric, and follows one hand-off to whatever
 * activity it started. It then prints the Compose semantics tree and draws the window into
 * target/start.png. build creates and idles each activity, root finds the Compose root view inside
 * the decor, and print walks the semantics nodes from that root. Setting start.returning seeds the
 * onboarding flag before launch.
 */
package com.zenmefen.game

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The program's start (run by name: `mvn -q test -Dtest=StartMain`): the application the manifest
 * names, then its launcher activity, followed once to the screen it hands over to (onboarding on a
 * first run; `-Dstart.returning=true` starts past it). Prints what the screen shows and writes it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMain {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: " + app.javaClass.name)
        // -Dstart.returning=true starts as a player who has been through onboarding already.
        if (System.getProperty("start.returning") == "true") {
            // commit() writes synchronously, so the flag is stored before the launcher activity
            // reads it.
            app.getSharedPreferences("skirmish_locale", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("onboarding_done", true).commit()
        }
        // The !! fails at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = build(launch)
        // A launcher that finishes in its setup is taken to have handed over; if it started
        // nothing, the finished launcher is still the screen printed.
        if (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity
            // Only one hop is followed: if that screen also hands over, this second screen is what
            // gets printed and drawn.
            if (next != null) activity = build(next)
        }
        println("screen: " + activity.javaClass.name)
        val decor = activity.window.decorView
        root(decor)?.let { print(it.semanticsOwner.unmergedRootSemanticsNode, "") }
        // An unlaid-out decor has zero size, so the bitmap falls back to 1080 by 1920 in that
        // case.
        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/start.png")
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + png.absolutePath)
    }

    private fun build(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Idling runs posted work, such as the first composition and any startActivity, before the
        // caller inspects the activity.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun print(node: SemanticsNode, indent: String) {
        // All Text pieces of one node, joined by spaces; null when the node has none.
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val editable = node.config.getOrNull(SemanticsProperties.EditableText)?.text
        val button = if (node.config.getOrNull(SemanticsActions.OnClick) != null) "[button] " else ""
        val line = listOfNotNull(text, editable?.let { "[field] $it" }).joinToString(" ")
        // Nodes with no text, field or click action print nothing, but their children still print
        // one indent deeper.
        if (line.isNotEmpty() || button.isNotEmpty()) println(indent + button + line)
        node.children.forEach { print(it, "$indent  ") }
    }

    private fun root(view: View): RootForTest? {
        // Depth-first over the view tree; the first RootForTest found is returned, or null if
        // there is none.
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
