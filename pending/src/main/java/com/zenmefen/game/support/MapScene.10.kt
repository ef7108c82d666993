package com.zenmefen.game.support

import android.content.Context
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import com.google.android.filament.Viewport
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

class MapScene(
    val context: Context,
    val surfaceView: SurfaceView,
) {
    fun showLabel(k: String) {
        units[k]?.also { u -> decals?.enqueueSpawn(u.x, u.y + 0.15f, u.z, accentColor, 7f, 0.55f) }
    }

    fun stepParticles(dt: Float) {
        if (particles.isEmpty()) return
        val tm = engine.transformManager

        particles.values.forEach { p ->
            p.velocityX *= (1f - p.drag * dt).coerceIn(0f, 1f); p.velocityZ *= (1f - p.drag * dt).coerceIn(0f, 1f)
            p.velocityY -= 9.81f * dt
            p.x += p.velocityX * dt; p.y += p.velocityY * dt; p.z += p.velocityZ * dt
            
            // Add follow-up trails
            val trailStrength = (8.0f * dt).coerceAtMost(1f)
            p.x += p.trailX * trailStrength; p.y += p.trailY * trailStrength; p.z += p.trailZ * trailStrength
            // The trail shrinks by the fraction just applied, so over time the particle moves by
            // the full original offset.
            p.trailX *= (1f - trailStrength); p.trailY *= (1f - trailStrength); p.trailZ *= (1f - trailStrength)

            val h = terrain.heightAt(p.x, p.z)
            // Zeroing vertical speed on the ground stops gravity from building up while the
            // particle rests.
            if (p.y < h) { p.y = h; p.velocityY = 0f }
            val ti = tm.getInstance(p.entity)
            if (ti != 0) {
                val len = sqrt(p.velocityX * p.velocityX + p.velocityY * p.velocityY + p.velocityZ * p.velocityZ)
                val w = p.halfWidth
                val hl = p.halfLength
                // Orient the particle along its velocity; nearly still particles keep their last transform
                if (len > 0.001f) {
                    val dx = p.velocityX / len; val dy = p.velocityY / len; val dz = p.velocityZ / len
                    // The right axis is the horizontal perpendicular of the direction. It shrinks
                    // to zero when the motion is nearly vertical, so the X axis stands in to keep
                    // the normalisation finite.
                    var rx = dz; var rz = -dx
                    var rl = sqrt(rx * rx + rz * rz)
                    if (rl < 0.001f) { rx = 1f; rz = 0f; rl = 1f }
                    rx /= rl; rz /= rl
                    // The up axis is the direction crossed with the right axis, whose y is 0. The
                    // basis columns are then right and up scaled by halfWidth, and the direction
                    // scaled by halfLength, so the mesh's local Z stretches along the velocity.
                    val ux = dy * rz - dz * 0f; val uy = dz * rx - dx * rz; val uz = dx * 0f - dy * rx
                    // This is a column-major 4x4 matrix: three scaled axis columns, then the
                    // position with w = 1.
                    lightMatrix[0] = rx * w; lightMatrix[1] = 0f * w; lightMatrix[2] = rz * w; lightMatrix[3] = 0f
                    lightMatrix[4] = ux * w; lightMatrix[5] = uy * w; lightMatrix[6] = uz * w; lightMatrix[7] = 0f
                    lightMatrix[8] = dx * hl; lightMatrix[9] = dy * hl; lightMatrix[10] = dz * hl; lightMatrix[11] = 0f
                    lightMatrix[12] = p.x; lightMatrix[13] = p.y; lightMatrix[14] = p.z; lightMatrix[15] = 1f
                    tm.setTransform(ti, lightMatrix)
                }
            }
        }
    }

    var noiseTexture: Texture? = null

    fun applyNoise(mi: MaterialInstance, key: String) {
        if (!hasPendingEffects) return
        if (mi.material.hasParameter("noiseTexture")) {
            val s = TextureSampler(TextureSampler.MinFilter.LINEAR_MIPMAP_LINEAR, TextureSampler.MagFilter.LINEAR, TextureSampler.WrapMode.REPEAT)
            // The texture is built on first use and cached in noiseTexture. Later calls share it.
            val n = noiseTexture ?: run {
                val size = 128
                val data = FloatArray(256)
                var s = 0x9E3779B9.toInt()
                // A fixed seed gives the same 256 lattice values on every run. Each value is the
                // top 16 bits of the state scaled to 0..1.
                for (idx in 0 until 256) { s = s * 1664525 + 1013904223; data[idx] = ((s ushr 16) and 0xFFFF).toFloat() / 65535f }
                val bb = ByteBuffer.allocateDirect(size * size).order(ByteOrder.nativeOrder())
                for (py in 0 until size) {
                    for (px in 0 until size) {
                        val fx = px.toFloat() * 16f / size.toFloat(); val fy = py.toFloat() * 16f / size.toFloat()
                        // 128 pixels over 16 lattice cells gives 8 pixels per cell. For example,
                        // px = 20 gives fx = 2.5, ix = 2, tx = 0.5. Wrapping ix1 and iy1 with % 16
                        // blends the last cell into the first, so the REPEAT sampler tiles without
                        // a seam.
                        val ix = fx.toInt() % 16; val iy = fy.toInt() % 16
                        val ix1 = (ix+1)%16; val iy1 = (iy+1)%16
                        val tx = fx - fx.toInt(); val ty = fy - fy.toInt()
                        val v00 = data[iy*16+ix]; val v10 = data[iy*16+ix1]; val v01 = data[iy1*16+ix]; val v11 = data[iy1*16+ix1]
                        // Bilinear interpolation between the four lattice values
                        val v = (v11 * tx + v01 * (1f - tx)) * ty + (1f - ty) * (v10 * tx + v00 * (1f - tx))
                        // v stays within 0..1, so v * 255 fits one unsigned byte. The buffer holds
                        // exactly 128 * 128 R8 texels.
                        bb.put((v * 255f).toInt().toByte())
                    }
                }
                // After the puts the position sits at the end. flip rewinds it so the upload reads
                // every byte written.
                bb.flip()
                Texture.Builder().width(size).height(size).levels(1).format(Texture.InternalFormat.R8).build(engine).also {
                    it.setImage(engine, 0, Texture.PixelBufferDescriptor(bb, Texture.Format.R, Texture.Type.UBYTE))
                    noiseTexture = it
                }
            }
            mi.setParameter("noiseTexture", n, s)
        }
        if (mi.material.hasParameter("noiseScale")) {
            val hash = key.hashCode()
            // Bits 8..10 of the key's hash give 0..7, so noiseScale lies in 10..17 and is the same
            // for a given key.
            mi.setParameter("noiseScale", 10f + ((hash ushr 8) and 7).toFloat())
        }
    }

    fun setViewportSize(w: Int, h: Int) {
        val metrics = context.resources.displayMetrics
        var vw = if (w > 0) w else if (surfaceView.width > 0) surfaceView.width else metrics.widthPixels
        var vh = if (h > 0) h else if (surfaceView.height > 0) surfaceView.height else metrics.heightPixels

        // Close or cinematic views use one full viewport with their own clip planes. Returning
        // here skips the grid layouts and the post-processing pass below.
        if (closeView || cinematicMode) {
            view.viewport = Viewport(0, 0, vw, vh)
            val aspect = vw.toDouble() / vh.toDouble()
            val nearField = if (closeView) 0.01 else 0.5
            val farField = if (closeView) 500.0 else 5000.0
            camera.setProjection(45.0, aspect, nearField, farField, Camera.Fov.VERTICAL)
            return
        }

        // Reset hidden views first
        for (i in 0 until rowCount) for (c in 0 until columnCount) views[i][c].viewport = Viewport(0, 0, 0, 0)

        when (pipMode) {
            ArenaState.SINGLE -> {
                views[viewportWidth][viewportHeight].viewport = Viewport(0, 0, vw, vh)
                cameras[viewportWidth][viewportHeight].setProjection(45.0, vw.toDouble() / vh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                for (i in 0 until columnCount) {
                    if (i != viewportHeight) {
                        views[viewportWidth][i].viewport = Viewport(0, 0, 0, 0)
                    }
                }
            }
            ArenaState.NORMAL -> {
                val sw = vw / 2; val sh = vh / 2
                for (i in 0 until columnCount) {
                    val view = views[viewportWidth][i]
                    // 2 x 2 quarters: i % 2 picks the column and i / 2 the row. Integer halving
                    // drops an odd pixel, e.g. vw = 1081 gives sw = 540.
                    view.viewport = Viewport((i % 2) * sw, (i / 2) * sh, sw, sh)
                    cameras[viewportWidth][i].setProjection(45.0, sw.toDouble() / sh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                }
            }
            ArenaState.PIP -> {
                val sw = vw / 3; val sh = vh / 2
                for (i in 0 until rowCount) {
                    val view = views[i][0]
                    view.viewport = Viewport((i % 3) * sw, (i / 3) * sh, sw, sh)
                    cameras[i][0].setProjection(45.0, sw.toDouble() / sh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                }
            }
            ArenaState.MINIMAP -> {
                // A team counts as active only if at least one unit carries its id.
                val activeTeams = (0 until rowCount).filter { t -> units.values.any { u -> u.teamId == t } }
                val count = activeTeams.size
                if (count == 0) {
                    views[viewportWidth][0].viewport = Viewport(0, 0, vw, vh)
                    cameras[viewportWidth][0].setProjection(45.0, vw.toDouble() / vh, 1.0, 10000.0, Camera.Fov.VERTICAL)
                } else if (count <= 2) {
                    // Split screen: 4 views per team
                    val sw = vw / 2
                    val sh = vh / 4
                    for (t in 0 until count) {
                        val teamId = activeTeams[t]
                        for (i in 0 until 4) {
                            val view = views[teamId][i]
                            view.viewport = Viewport(t * sw, i * sh, sw, sh)
                            cameras[teamId][i].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                        }
                    }
                } else if (count <= 4) {
                    // Large main area (focused team: 4 views) + one small view per other team
                    val mainWidth = (vw * 0.7f).toInt()
                    val subWidth = vw - mainWidth
                    val msh = vh / 2
                    val ssh = vh / (count - 1)
                    
                    // Focused team's 4-view grid
                    val mw = mainWidth / 2
                    for (i in 0 until 4) {
                        views[viewportWidth][i].viewport = Viewport((i % 2) * mw, (i / 2) * msh, mw, msh)
                        cameras[viewportWidth][i].setProjection(45.0, mainWidth / 2.0 / msh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                    // Mini views for others
                    var subIdx = 0
                    for (t in activeTeams) {
                        if (t == viewportWidth) continue
                        views[t][0].viewport = Viewport(mainWidth, subIdx * ssh, subWidth, ssh)
                        cameras[t][0].setProjection(45.0, subWidth.toDouble() / ssh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                        subIdx++
                    }
                } else {
                    // Grid: 3 per row
                    val sw = vw / 3
                    val sh = vh / 2
                    activeTeams.forEachIndexed { index, teamId ->
                        views[teamId][0].viewport = Viewport((index % 3) * sw, (index / 3) * sh, sw, sh)
                        cameras[teamId][0].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                }
            }
            ArenaState.HALF_PIP, ArenaState.FULL_GRID -> {
                // Every view in a fixed 4 x 6 grid
                val sw = vw / 4
                val sh = vh / 6
                for (row in 0 until rowCount) {
                    for (col in 0 until columnCount) {
                        views[row][col].viewport = Viewport(col * sw, row * sh, sw, sh)
                        cameras[row][col].setProjection(45.0, sw.toDouble() / sh, 1.0, 5000.0, Camera.Fov.VERTICAL)
                    }
                }
            }
        }

        // Logic: Only the focused viewport has post-processing
        for (row in 0 until rowCount) {
            for (col in 0 until columnCount) {
                // Only the cell at [viewportWidth][viewportHeight] counts as focused. Every other
                // view runs without post-processing or FXAA.
                val isFocused = row == viewportWidth && col == viewportHeight
                val pp = isFocused && quality != QualityLevel.LOW
                views[row][col].isPostProcessingEnabled = pp
                views[row][col].antiAliasing = if (pp) View.AntiAliasing.FXAA else View.AntiAliasing.NONE
                if (pp && quality != QualityLevel.LOW) {
                    colorGrading?.let { views[row][col].colorGrading = it }
                    views[row][col].bloomOptions = View.BloomOptions().apply { enabled = true; strength = 0.35f; resolution = 384; levels = 7 }
                }
            }
        }
    }
}
