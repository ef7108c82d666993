package com.zenmefen.game.support

import android.util.Log
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.View
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Particle pool kept as parallel arrays indexed by slot 0 until particlePoolSize, so every array
 * must hold at least that many entries. particleBlend selects the behaviour (0, 1, or anything
 * else), and state must hold only MapUnit values.
 */
class MapScene(
    val engine: Engine,
    val scene: Scene,
    val cameras: Array<Array<Camera>>,
    val view: View,
    val terrain: Terrain,
    val state: ConcurrentHashMap<*, *>,
    val particlePoolSize: Int,
    val particleRenderables: IntArray,
    val particleAlive: BooleanArray,
    val particleRemaining: FloatArray,
    val particleMaxLife: FloatArray,
    val particlePosX: FloatArray,
    val particlePosY: FloatArray,
    val particlePosZ: FloatArray,
    val particleVelX: FloatArray,
    val particleVelY: FloatArray,
    val particleVelZ: FloatArray,
    val particleGlow: FloatArray,
    val particleAngle: FloatArray,
    val particleAngularSpeed: FloatArray,
    val particleColorR: FloatArray,
    val particleColorG: FloatArray,
    val particleColorB: FloatArray,
    val particleMaterialInstances: Array<MaterialInstance?>,
    val particleBlend: IntArray,
    val particleDecay: FloatArray,
    val particleTransformMatrix: FloatArray
) {
    var cameraX = 0.0
    var cameraY = 0.0
    var cameraZ = 0.0
    var frameCount = 0L
    var particleClampToOne = false
    var lastLogTick = 0L

    fun updateParticles() {
        val tm = engine.transformManager
        val rm = engine.renderableManager

        for (i in 0 until particlePoolSize) {
            if (!particleAlive[i]) continue

            // Each call advances a fixed 0.016 step, independent of real frame time.
            particleRemaining[i] -= 0.016f
            if (particleRemaining[i] <= 0f) {
                particleAlive[i] = false
                val ri = rm.getInstance(particleRenderables[i])
                // Hides the renderable from layer 1 without destroying it, so the slot can be
                // reused.
                if (ri != 0) rm.setLayerMask(ri, 1, 0) // hide particle
                continue
            }

            // lifeT runs from 1 at spawn to 0 at death. The clamp covers remaining exceeding
            // maxLife.
            val lifeT = (particleRemaining[i] / particleMaxLife[i]).coerceIn(0f, 1f)
            val blend = particleBlend[i]
            // Types 0 and 1 accelerate upward, weakening as life runs out (type 0 at lifeT 0.5
            // gives 1.2). Every other type falls at −9.8.
            val gravity = when (blend) {
                0 -> 2.4f * lifeT
                1 -> 5.0f * lifeT
                else -> -9.8f
            }

            // Ground height is sampled once, before the particle moves
            val ground = terrain.heightAt(particlePosX[i], particlePosZ[i])
            // A particle resting on the ground still integrates once it has upward velocity, so it
            // can lift off.
            val inAir = particlePosY[i] > ground || particleVelY[i] > 0f
            if (inAir) {
                particleVelY[i] = gravity * 0.016f + particleVelY[i] // gravity
                particlePosX[i] = particleVelX[i] * 0.016f + particlePosX[i]
                particlePosY[i] = particleVelY[i] * 0.016f + particlePosY[i]
                particlePosZ[i] = particleVelZ[i] * 0.016f + particlePosZ[i]
            }

            // Compared against the height sampled before the horizontal move, so on slopes this
            // uses the old tile's ground.
            if (particlePosY[i] <= ground) {
                // Only fast impacts of non-zero types bounce: vy −4 becomes +1.4. Lifting by 0.03
                // keeps the next step counting it as airborne.
                if (blend != 0 && abs(particleVelY[i]) > 1.0f) {
                    particleVelY[i] = -particleVelY[i] * 0.35f // ground bounce
                    particleVelX[i] *= 0.65f
                    particleVelZ[i] *= 0.65f
                    particlePosY[i] = ground + 0.03f
                } else {
                    particlePosY[i] = ground + 0.015f
                    particleVelY[i] = 0f
                    particleVelX[i] *= 0.82f // ground friction
                    particleVelZ[i] *= 0.82f
                }
            }

            val decay = particleDecay[i]
            particleVelX[i] *= decay
            particleVelZ[i] *= decay

            if (blend == 0) {
                particleVelY[i] *= decay
                // Constant per-step drift, equal to 0.12·0.016 and 0.08·0.016.
                particleVelX[i] += 0.0019200001f
                particleVelZ[i] += 0.0012800001f

                // Particles near moving units burn out faster
                val particleX = particlePosX[i]
                val particleZ = particlePosZ[i]
                var firePriority = 0f
                for (value in state.values) {
                    // Any non-MapUnit value throws ClassCastException. tileY is compared against
                    // the particle's Z.
                    val unit = value as MapUnit
                    if (!unit.isDead && !unit.isPlayerOwned) {
                        val dx = particleX - unit.tileX
                        val dz = particleZ - unit.tileY
                        // Units within distance 4 and moving faster than 0.2 each add 0.4. Two
                        // such units burn life 1.8 times as fast.
                        if (dz * dz + dx * dx < 16f) {
                            val speedSq = unit.vz * unit.vz + unit.vx * unit.vx
                            if (speedSq > 0.04f) {
                                firePriority += 0.4f
                            }
                        }
                    }
                }
                if (firePriority > 0f) {
                    particleRemaining[i] -= 0.016f * firePriority
                }
            }

            // Age fraction, 0 at spawn and 1 at death. It is not the opacity written below.
            val alpha = 1f - lifeT
            // Type 0 grows from 0.55 to 2.15 times its glow as it ages. The others shrink with
            // lifeT.
            val intensity = if (blend == 0) (1.6f * alpha + 0.55f) * particleGlow[i] else lifeT * particleGlow[i]
            particleAngle[i] = particleAngularSpeed[i] * 0.016f + particleAngle[i]

            // Moving units nearby push the particle along their velocity
            if (blend == 1) {
                val WIND_RANGE_RADIUS = 3.5f
                val WIND_FORCE_SCALE = 0.25f
                val WIND_UPFORCE = 0.15f

                val particleX = particlePosX[i]
                val particleY = particlePosY[i]
                val particleZ = particlePosZ[i]
                for (value in state.values) {
                    val unit = value as MapUnit
                    if (!unit.isDead && !unit.isPlayerOwned) {
                        val dx = particleX - unit.tileX
                        val dy = particleY - unit.elevation
                        val dz = particleZ - unit.tileY
                        val distSq = dz * dz + (dy * dy + dx * dx)

                        // Skips units at 3.5 or further and those within 0.1, where the falloff
                        // and direction would be degenerate.
                        if (!(distSq >= WIND_RANGE_RADIUS * WIND_RANGE_RADIUS) && !(distSq <= 0.01f)) {
                            val speed = sqrt(unit.vz * unit.vz + unit.vx * unit.vx)
                            // Example: a unit at speed 2 and distance 1.75 gives falloff 0.5 and
                            // force 1. VelY then drops by 0.036, and VelX gains vx·0.25·0.128.
                            if (!(speed <= 0.5f)) {
                                val falloff = (1f - sqrt(distSq) / WIND_RANGE_RADIUS).coerceIn(0f, 1f)
                                val force = falloff * speed
                                particleVelY[i] -= force * WIND_UPFORCE * 0.016f * 15.0f
                                val scatter = force * WIND_FORCE_SCALE
                                particleVelX[i] = unit.vx * scatter * 0.016f * 8.0f + particleVelX[i]
                                particleVelZ[i] = unit.vz * scatter * 0.016f * 8.0f + particleVelZ[i]
                            }
                        }
                    }
                }
            }

            val ma = particleMaterialInstances[i]
            if (blend == 1) {
                // Driven by frameCount, which this method never advances.
                ma?.setParameter("time", frameCount * 0.016f)
            }

            // Used only by the rotating billboard. Type 1 narrows to 0.55 and lengthens to 1.75
            // times intensity as it ages.
            val rightScale = if (blend == 1) (1.0f - alpha * 0.45f) * intensity else intensity
            val upScale = if (blend == 1) (alpha * 0.75f + 1.0f) * intensity else intensity

            val px = particlePosX[i]
            val py = particlePosY[i]
            val pz = particlePosZ[i]
            val angle = particleAngle[i]
            val velX = if (blend == 2) particleVelX[i] else 0f
            val velY = if (blend == 2) particleVelY[i] else 0f
            val velZ = if (blend == 2) particleVelZ[i] else 0f

            // Billboard basis facing the camera
            val bx = (cameraX - px).toFloat()
            val by = (cameraY - py).toFloat()
            val bz = (cameraZ - pz).toFloat()
            val len = sqrt(bz * bz + (by * by + bx * bx))
            val nx: Float
            val ny: Float
            val nz: Float
            if (len < 1e-4f) {
                nx = 0f
                ny = 0f
                nz = 1f
            } else {
                nx = bx / len
                ny = by / len
                nz = bz / len
            }

            // Right axis is world up (0,1,0) crossed with the normal, giving (nz, 0, -nx). It is
            // always horizontal and has zero length when the camera is straight above or below,
            // hence the +X fallback.
            val rx0 = nz * 1f - ny * 0f
            val ry0 = nx * 0f - nz * 0f
            val rz0 = ny * 0f - nx * 1f
            val rl = sqrt(rz0 * rz0 + (ry0 * ry0 + rx0 * rx0))
            val rx: Float
            val ry: Float
            val rz: Float
            if (rl < 1e-4f) {
                rx = 1f
                ry = 0f
                rz = 0f
            } else {
                rx = rx0 / rl
                ry = ry0 / rl
                rz = rz0 / rl
            }

            // n × r is already unit length because r is horizontal and perpendicular to n, so no
            // normalisation is needed.
            val ux0 = ny * rz - nz * ry
            val uy0 = nz * rx - nx * rz
            val uz0 = nx * ry - ny * rx

            // Moving particles of type 2 stretch along their motion; others use a rotating billboard
            val rightX: Float
            val rightY: Float
            val rightZ: Float
            val upX: Float
            val upY: Float
            val upZ: Float

            val vl = sqrt(velZ * velZ + (velY * velY + velX * velX))

            // Only blend 2 has non-zero velocity here, so other types always take the rotating
            // branch. Velocity is projected onto the billboard plane; stretch is 1 + 0.14·speed
            // capped at 6, e.g. speed 10 gives 2.4.
            if (vl > 0.01f) {
                val dot = velZ * nz + (velY * ny + velX * nx)
                val pnx0 = velX - nx * dot
                val pny0 = velY - ny * dot
                val pnz0 = velZ - dot * nz
                val pl = sqrt(pnz0 * pnz0 + (pny0 * pny0 + pnx0 * pnx0))
                // Motion pointing straight at the camera projects to nothing, so the unrotated
                // billboard is used instead.
                if (pl > 1e-4f) {
                    val pnx = pnx0 / pl
                    val pny = pny0 / pl
                    val pnz = pnz0 / pl
                    var stretch = vl * 0.14f + 1.0f
                    if (stretch > 6.0f) {
                        stretch = 6.0f
                    }
                    rightX = pnx * intensity * stretch
                    rightY = pny * intensity * stretch
                    rightZ = pnz * intensity * stretch
                    val side = intensity * 0.35f
                    val nyPnx = ny * pnx
                    upX = (nyPnx - nz * pny) * side
                    upY = (nz * pnx - nx * pnz) * side
                    upZ = (pny * nx - nyPnx) * side
                } else {
                    rightY = ry * intensity
                    rightZ = rz * intensity
                    upX = ux0 * intensity
                    upY = uy0 * intensity
                    upZ = uz0 * intensity
                    rightX = rx * intensity
                }
            } else {
                val rad = Math.toRadians(angle.toDouble())
                val ca = kotlin.math.cos(rad).toFloat()
                val sa = kotlin.math.sin(rad).toFloat()
                rightX = (ux0 * sa + rx * ca) * rightScale
                rightY = (uy0 * sa + ry * ca) * rightScale
                rightZ = (uz0 * sa + rz * ca) * rightScale
                upX = (ux0 * ca - rx * sa) * upScale
                upY = (uy0 * ca - ry * sa) * upScale
                upZ = (uz0 * ca - rz * sa) * upScale
            }

            // Column-major 4x4 for Filament: columns are right, up and the scaled normal, then the
            // translation. This one array is reused as scratch for every particle.
            particleTransformMatrix[0] = rightX; particleTransformMatrix[1] = rightY; particleTransformMatrix[2] = rightZ; particleTransformMatrix[3] = 0f
            particleTransformMatrix[4] = upX; particleTransformMatrix[5] = upY; particleTransformMatrix[6] = upZ; particleTransformMatrix[7] = 0f
            particleTransformMatrix[8] = nx * intensity; particleTransformMatrix[9] = ny * intensity; particleTransformMatrix[10] = nz * intensity; particleTransformMatrix[11] = 0f
            particleTransformMatrix[12] = px; particleTransformMatrix[13] = py; particleTransformMatrix[14] = pz; particleTransformMatrix[15] = 1f

            val instEnt = tm.getInstance(particleRenderables[i])
            if (instEnt != 0) tm.setTransform(instEnt, particleTransformMatrix)

            // Type 0 fades with a sine ease, the others quadratically
            val particleAlpha = if (blend == 0) kotlin.math.sin(1.5707964f * lifeT) else lifeT * lifeT

            var cr = particleColorR[i]
            var cg = particleColorG[i]
            var cb = particleColorB[i]

            when {
                blend == 0 -> {
                    val fireIntensity = lifeT * 0.25f + 0.75f
                    cr *= fireIntensity; cg *= fireIntensity; cb *= fireIntensity
                }
                blend == 1 || blend == 2 -> {
                    val lifeSq = lifeT * lifeT
                    val peak = lifeSq * 0.55f + 1.0f
                    // Values can exceed 1; at lifeT 1, peak is 1.55. They are capped only when
                    // particleClampToOne is set.
                    cr = (lifeT * 0.45f + 0.55f) * (cr * 0.45f + 0.55f) * peak
                    cg = (lifeT * 0.95f + 0.15f) * cg * peak
                    cb = 0.9f * lifeSq * cb * peak
                }
            }

            if (particleClampToOne) {
                if (cr > 1f) cr = 1f
                if (cg > 1f) cg = 1f
                if (cb > 1f) cb = 1f
            }

            // Diagnostics once per 60 frames
            val secNow = frameCount / 60L
            if (lastLogTick != secNow) {
                lastLogTick = secNow
                var active = 0
                for (j in 0 until particlePoolSize) if (particleAlive[j]) active++
                val rc = scene.renderableCount
                val ec = scene.entityCount
                val lc = scene.lightCount
                val cx = String.format("%.1f", cameraX)
                val cy = String.format("%.1f", cameraY)
                val cz = String.format("%.1f", cameraZ)
                val px3 = String.format("%.2f", particlePosX[i])
                val py3 = String.format("%.2f", particlePosY[i])
                val pz3 = String.format("%.2f", particlePosZ[i])
                val s3 = String.format("%.3f", intensity)
                val pa3 = String.format("%.2f", particleAlpha)
                val mat = if (particleMaterialInstances[i] == null) "NULL" else "ok"
                val layer = rm.getInstance(particleRenderables[i])
                val line = StringBuilder("DRAWCALLS=").append(rc)
                    .append("/").append(ec)
                    .append("  lights=").append(lc)
                    .append("  alive=").append(active)
                    .append("  cam=(").append(cx)
                    .append(",").append(cy)
                    .append(",").append(cz)
                    .append(")  p0=(").append(px3)
                    .append(",").append(py3)
                    .append(",").append(pz3)
                    .append(")  s=").append(s3)
                    .append("  alpha=").append(pa3)
                    .append("  mat=").append(mat)
                    .append("  layer=").append(layer)
                Log.e("VfxDraw", line.toString())
            }

            // Written last so the clamp applies. Particles without a material keep their old
            // colour.
            ma?.setParameter("baseColor", cr, cg, cb, particleAlpha)
        }
    }
}
