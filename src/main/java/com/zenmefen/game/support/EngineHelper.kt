package com.zenmefen.game.support

import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Uploads baked meshes to the engine: positions from the mesh, one colour for every vertex. */
class EngineHelper(val engine: Engine) {
    /** A mesh of the baked positions (three floats a vertex) in the packed 0xRRGGBB colour; null when it has no triangles. */
    fun buildMesh(mesh: BakedMesh, color: Int): MeshBuffers? {
        val vertexCount = mesh.vertices.size / 3
        if (vertexCount == 0 || mesh.indices.isEmpty()) return null
        val r = (color shr 16 and 0xff) / 255f
        val g = (color shr 8 and 0xff) / 255f
        val b = (color and 0xff) / 255f
        val data = ByteBuffer.allocateDirect(vertexCount * 28).order(ByteOrder.nativeOrder())
        for (i in 0 until vertexCount) {
            data.putFloat(mesh.vertices[i * 3]).putFloat(mesh.vertices[i * 3 + 1]).putFloat(mesh.vertices[i * 3 + 2])
            data.putFloat(r).putFloat(g).putFloat(b).putFloat(1f)
        }
        data.flip()
        val vertexBuffer = VertexBuffer.Builder()
            .vertexCount(vertexCount)
            .bufferCount(1)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 28)
            .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 28)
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
}
