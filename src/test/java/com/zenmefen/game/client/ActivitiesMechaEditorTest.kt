package com.zenmefen.game.client

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.zenmefen.game.support.DrawCommands
import com.zenmefen.game.support.PartPainter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The mecha editor starts, and its move-X handle glyph is drawn by PartPainter through the editor's stroke helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivitiesMechaEditorTest {
    @Test
    fun editorStartsAndDrawsMoveHandle() {
        val activity = Robolectric.buildActivity(MechaEditorActivity::class.java).setup().get()
        assertTrue(activity.parts.value.isEmpty())

        val fill = 0xFF00FF00L shl 32
        val edge = 0xFFFF0000L shl 32
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap.asImageBitmap()), Size(100f, 100f)) {
            PartPainter(MechaEditorActivity.EditAxis.MOVE_X, fill, edge).invoke(DrawCommands.of(this))
        }

        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(20, 50)) // the stroke
        assertEquals(0xFF00FF00.toInt(), bitmap.getPixel(50, 40)) // the quad above the stroke
        assertEquals(0, bitmap.getPixel(50, 10))
    }
}
