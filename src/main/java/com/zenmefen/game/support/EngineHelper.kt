package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * Uploads baked meshes to the engine. A baked vertex is six floats, position then normal; the
 * upload interleaves position, one colour for every vertex, and the tangent frame of the normal
 * (44 bytes a vertex, the layout of the vertex-colour material).
 */
class EngineHelper(val engine: Engine) {
    /** A mesh of the baked vertices in the packed 0xRRGGBB colour; null when it has no triangles. */
    fun buildMesh(mesh: BakedMesh, color: Int): MeshBuffers? {
        val vertexCount = mesh.vertices.size / 6
        if (vertexCount == 0 || mesh.indices.isEmpty()) return null
        val r = (color shr 16 and 0xff) / 255f
        val g = (color shr 8 and 0xff) / 255f
        val b = (color and 0xff) / 255f
        val data = ByteBuffer.allocateDirect(vertexCount * 44).order(ByteOrder.nativeOrder())
        for (i in 0 until vertexCount) {
            val v = i * 6
            data.putFloat(mesh.vertices[v]).putFloat(mesh.vertices[v + 1]).putFloat(mesh.vertices[v + 2])
            data.putFloat(r).putFloat(g).putFloat(b).putFloat(1f)
            // The rotation taking +Z onto the normal: (-ny, nx, 0, 1 + nz), normalised.
            val nx = mesh.vertices[v + 3]
            val ny = mesh.vertices[v + 4]
            val nz = mesh.vertices[v + 5]
            var qx = -ny
            var qy = nx
            var qw = 1f + nz
            val length = sqrt(qx * qx + qy * qy + qw * qw)
            if (length < 1e-6f) {
                qx = 1f; qy = 0f; qw = 0f
            } else {
                qx /= length; qy /= length; qw /= length
            }
            data.putFloat(qx).putFloat(qy).putFloat(0f).putFloat(qw)
        }
        data.flip()
        val vertexBuffer = VertexBuffer.Builder()
            .vertexCount(vertexCount)
            .bufferCount(1)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 44)
            .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 44)
            .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 44)
            .build(engine)
        vertexBuffer.setBufferAt(engine, 0, data)
        val indices = ByteBuffer.allocateDirect(mesh.indices.size * 4).order(ByteOrder.nativeOrder())
        for (index in mesh.indices) indices.putInt(index)
        indices.flip()
        val indexBuffer = IndexBuffer.Builder()
            .indexCount(mesh.indices.size)
            .bufferType(IndexBuffer.Builder.IndexType.UINT)
            .build(engine)
        indexBuffer.setBuffer(engine, indices)
        return MeshBuffers(vertexBuffer, indexBuffer, vertexCount, mesh.indices.size)
    }

    /**
     * A mesh of 52-byte vertices (position, colour, tangent frame, UV) on the GPU; with [color]
     * (0xRRGGBB) every vertex takes that colour. Null when the mesh has no triangles.
     */
    fun bake(mesh: MeshData, color: Int?): MeshBuffers2? {
        if (mesh.vertexCount == 0 || mesh.indexCount == 0) return null
        val vertexData = ByteBuffer.allocateDirect(mesh.vertexCount * 52).order(ByteOrder.nativeOrder())
        val source = mesh.vertexBuffer.duplicate().order(ByteOrder.nativeOrder())
        source.rewind()
        vertexData.put(source)
        if (color != null) {
            for (i in 0 until mesh.vertexCount) {
                val at = i * 52 + 12
                vertexData.putFloat(at, (color shr 16 and 0xff) / 255f)
                vertexData.putFloat(at + 4, (color shr 8 and 0xff) / 255f)
                vertexData.putFloat(at + 8, (color and 0xff) / 255f)
                vertexData.putFloat(at + 12, 1f)
            }
        }
        vertexData.flip()
        val indexData = ByteBuffer.allocateDirect(mesh.indexCount * 4).order(ByteOrder.nativeOrder())
        val indices = mesh.indexBuffer.duplicate().order(ByteOrder.nativeOrder())
        indices.rewind()
        indexData.put(indices)
        indexData.flip()
        val vertexBuffer = VertexBuffer.Builder()
            .vertexCount(mesh.vertexCount)
            .bufferCount(1)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 52)
            .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 52)
            .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 52)
            .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 44, 52)
            .build(engine)
        vertexBuffer.setBufferAt(engine, 0, vertexData)
        val indexBuffer = IndexBuffer.Builder()
            .indexCount(mesh.indexCount)
            .bufferType(IndexBuffer.Builder.IndexType.UINT)
            .build(engine)
        indexBuffer.setBuffer(engine, indexData)
        return MeshBuffers2(vertexBuffer, indexBuffer, mesh.vertexCount, mesh.indexCount, vertexData, indexData)
    }
}

