package com.zenmefen.game.support

import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer

/** The vertex and index buffers of one mesh of the host scene. */
class MeshHandles(val vertexBuffer: VertexBuffer, val indexBuffer: IndexBuffer)
