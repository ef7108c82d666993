package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.VertexBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.sin

/**
 * The shields of the city nodes: one unit sphere shared by all of them, and per unit id the
 * shield's entity and material instance with the phase of its hit pulse. An analytic (volumetric)
 * material draws the sphere from its centre and radius parameters.
 */
class OverlayScene(val engine: Engine, val scene: Scene, val material: Material, val analytic: Boolean) {
    val entries = HashMap<String, ShieldEntry>()

    val vertexBuffer: Lazy<VertexBuffer> = lazy { buildSphere().first }
    val indexBuffer: Lazy<IndexBuffer> = lazy { buildSphere().second }

    private fun buildSphere(): Pair<VertexBuffer, IndexBuffer> = sphereBuffers ?: run {
        val vertexCount = (RINGS + 1) * (SEGMENTS + 1)
        // Position FLOAT3 and tangent quaternion FLOAT4, 28 bytes a vertex.
        val vertices = ByteBuffer.allocateDirect(vertexCount * 28).order(ByteOrder.nativeOrder())
        for (r in 0..RINGS) {
            val theta = Math.PI * r / RINGS
            for (s in 0..SEGMENTS) {
                val phi = 2.0 * Math.PI * s / SEGMENTS
                val nx = (sin(theta) * cos(phi)).toFloat()
                val ny = cos(theta).toFloat()
                val nz = (sin(theta) * sin(phi)).toFloat()
                vertices.putFloat(nx).putFloat(ny).putFloat(nz)
                // The quaternion turning +Z onto the normal.
                val w = ((1f + nz) / 2f).coerceAtLeast(0f)
                val qw = kotlin.math.sqrt(w)
                if (qw > 1e-4f) {
                    vertices.putFloat(-ny / (2f * qw)).putFloat(nx / (2f * qw)).putFloat(0f).putFloat(qw)
                } else {
                    vertices.putFloat(1f).putFloat(0f).putFloat(0f).putFloat(0f)
                }
            }
        }
        vertices.flip()
        val indices = ByteBuffer.allocateDirect(RINGS * SEGMENTS * 6 * 2).order(ByteOrder.nativeOrder())
        for (r in 0 until RINGS) {
            for (s in 0 until SEGMENTS) {
                val a = r * (SEGMENTS + 1) + s
                val b = a + SEGMENTS + 1
                indices.putShort(a.toShort()).putShort(b.toShort()).putShort((a + 1).toShort())
                indices.putShort((a + 1).toShort()).putShort(b.toShort()).putShort((b + 1).toShort())
            }
        }
        indices.flip()
        val vb = VertexBuffer.Builder()
            .vertexCount(vertexCount)
            .bufferCount(1)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 28)
            .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 12, 28)
            .build(engine)
        vb.setBufferAt(engine, 0, vertices)
        val ib = IndexBuffer.Builder()
            .indexCount(RINGS * SEGMENTS * 6)
            .bufferType(IndexBuffer.Builder.IndexType.USHORT)
            .build(engine)
        ib.setBuffer(engine, indices)
        Pair(vb, ib).also { sphereBuffers = it }
    }

    private var sphereBuffers: Pair<VertexBuffer, IndexBuffer>? = null

    private companion object {
        const val RINGS = 16
        const val SEGMENTS = 24
    }
}

/** One unit's shield: its entity, its material instance and the phase of its hit pulse (1 on a hit, fading to 0). */
class ShieldEntry(val entity: Int, val material: MaterialInstance) {
    var phase = 0f
}
