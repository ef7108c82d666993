// The DrawScope under the code's own name: a real androidx DrawScope handed on by delegation (the
// canvas helpers hand one to the code's draw lambdas), with the members Java reaches by their plain
// names (getSize and size as a packed long), and static drawing helpers with the code's
// folded arguments (packed colours, offsets and sizes as longs; a default mask last). A set mask
// bit takes the real default for that argument.
package com.zenmefen.game.support

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/** An android PathEffect as the code passes it; turned into the real Compose one when drawn. */
class PathEffectWrapper(@JvmField val nativePathEffect: android.graphics.PathEffect) : PathEffect

private fun real(pe: PathEffect?): PathEffect? = if (pe is PathEffectWrapper) pe.nativePathEffect.toComposePathEffect() else pe

/** A stroke in the code's form; the mask's bits 0 to 4 take the defaults of width to pathEffect. */
class StrokeStyle(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?, mask: Int) {
    @JvmField val width: Float = if (mask and 1 != 0) 0f else width
    @JvmField val miter: Float = if (mask and 2 != 0) Stroke.DefaultMiter else miter
    @JvmField val cap: Int = if (mask and 4 != 0) 0 else cap
    @JvmField val join: Int = if (mask and 8 != 0) 0 else join
    @JvmField val pathEffect: PathEffect? = if (mask and 16 != 0) null else pathEffect

    fun toStroke(): Stroke = Stroke(width, miter, capOf(cap), joinOf(join), real(pathEffect))
}

private fun capOf(cap: Int) = when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt }
private fun joinOf(join: Int) = when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter }
private fun styleOf(style: StrokeStyle?): DrawStyle = style?.toStroke() ?: Fill
private fun color(c: Long) = Color(c.toULong())
private fun offset(p: Long) = Offset(Float.fromBits((p ushr 32).toInt()), Float.fromBits(p.toInt()))
private fun size(p: Long) = Size(Float.fromBits((p ushr 32).toInt()), Float.fromBits(p.toInt()))
private fun corner(p: Long) = CornerRadius(Float.fromBits((p ushr 32).toInt()), Float.fromBits(p.toInt()))

class DrawCommands(private val scope: DrawScope) : DrawScope by scope {
    @JvmName("getSize") fun packedSize(): Long = scope.size.let { (it.width.toRawBits().toLong() shl 32) or (it.height.toRawBits().toLong() and 0xffffffffL) }

    companion object {
        /** Wraps a real scope, once. */
        @JvmStatic fun of(scope: DrawScope): DrawCommands = scope as? DrawCommands ?: DrawCommands(scope)

    /** Circle: bit 1 radius, bit 2 center take the defaults (half the smaller side, the middle). */
    @JvmStatic fun drawCircle(scope: DrawScope, color: Long, radius: Float, center: Long, style: StrokeStyle?, mask: Int) {
        scope.drawCircle(color(color), if (mask and 2 != 0) scope.size.minDimension / 2f else radius,
            if (mask and 4 != 0) scope.center else offset(center), style = styleOf(style))
    }

    /** Line: bit 3 width (hairline), bit 4 cap, bit 5 pathEffect take the defaults. */
    @JvmStatic fun drawLine(scope: DrawScope, color: Long, start: Long, end: Long, width: Float, cap: Int, pathEffect: PathEffect?, mask: Int) {
        scope.drawLine(color(color), offset(start), offset(end), if (mask and 8 != 0) Stroke.HairlineWidth else width,
            capOf(if (mask and 16 != 0) 0 else cap), if (mask and 32 != 0) null else real(pathEffect))
    }

    /** Rect: bit 1 topLeft (zero), bit 2 size (the rest of the scope) take the defaults. */
    @JvmStatic fun drawRect(scope: DrawScope, color: Long, topLeft: Long, size: Long, style: StrokeStyle?, mask: Int) {
        val at = if (mask and 2 != 0) Offset.Zero else offset(topLeft)
        scope.drawRect(color(color), at, if (mask and 4 != 0) rest(scope, at) else size(size), style = styleOf(style))
    }

    @JvmStatic fun fillRectDefaults(scope: DrawScope, color: Long, topLeft: Long, size: Long, style: StrokeStyle?, mask: Int) =
        drawRect(scope, color, topLeft, size, style, mask)

    /** Rounded rect: bit 1 topLeft, bit 2 size, bit 3 cornerRadius (zero) take the defaults. */
    @JvmStatic fun drawRoundRectDefaults(scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: StrokeStyle?, mask: Int) {
        val at = if (mask and 2 != 0) Offset.Zero else offset(topLeft)
        scope.drawRoundRect(color(color), at, if (mask and 4 != 0) rest(scope, at) else size(size),
            if (mask and 8 != 0) CornerRadius.Zero else corner(cornerRadius), styleOf(style))
    }

    private fun rest(scope: DrawScope, at: Offset) = Size(scope.size.width - at.x, scope.size.height - at.y)
}
}
