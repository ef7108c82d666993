package com.zenmefen.game.support

import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer
import java.nio.ByteBuffer

/**
 * A baked mesh of the host scene on the GPU: its buffers and counts, and the data they were filled
 * from (kept to write the bake's cache file).
 */
class MeshBuffers2(
    @JvmField val vertexBuffer: VertexBuffer,
    @JvmField val indexBuffer: IndexBuffer,
    @JvmField val vertexCount: Int,
    @JvmField val indexCount: Int,
    @JvmField val vertexData: ByteBuffer,
    @JvmField val indexData: ByteBuffer,
)
