/*
 * Starts MechaEditorActivity with the choreographer paused and checks that it opens with no parts.
 * It then paints the MOVE_X handle with PartPainter onto a 100×100 bitmap through a Compose
 * CanvasDrawScope at density 1. Robolectric's legacy canvas shadow records each line, rect and
 * path drawn, and the test reads back the first stroke, the first rect and the number of path
 * paints.
 */
package com.zenmefen.game.client

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadow.api.Shadow

/** The mecha editor starts, and its move-X handle glyph is drawn by PartPainter through the editor's stroke helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesMechaEditorTest {
    @Test
    fun editorStartsAndDrawsMoveHandle() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MechaEditorActivity::class.java).setup().get()
        assertTrue(activity.parts.value.isEmpty())

        // Compose packs an sRGB colour as its ARGB value shifted into the upper 32 bits, so this
        // is opaque green in Compose form; the paint reads back as 0xFF00FF00 at the rect check.
        val fill = 0xFF00FF00L shl 32
        // Opaque red in the same packed form; the stroke check reads it back as 0xFFFF0000.
        val edge = 0xFFFF0000L shl 32
        val canvas = android.graphics.Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        // At density 1, dp and px are equal, so the painter's sizes land on the 100×100 bitmap
        // unscaled.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(canvas), Size(100f, 100f)) {
            PartPainter(MechaEditorActivity.EditAxis.MOVE_X, fill, edge).invoke(DrawCommands.of(this))
        }

        val drawn = Shadow.extract<ShadowLegacyCanvas>(canvas)
        val stroke = drawn.getDrawnLine(0)
        assertEquals(0xFFFF0000.toInt(), stroke.paint.color)
        assertEquals(stroke.startY, stroke.stopY) // a horizontal stroke
        // The stroke spans more than half of the 100 px width.
        assertTrue(stroke.stopX - stroke.startX > 50f)
        val quad = drawn.getDrawnRect(0)
        assertEquals(0xFF00FF00.toInt(), quad.paint.color)
        assertEquals(50f, (quad.left + quad.right) / 2, 0.01f) // centred
        assertEquals(4, drawn.pathPaintHistoryCount) // the two arrow heads, filled and outlined
    }
}
