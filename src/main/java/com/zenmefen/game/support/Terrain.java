package com.zenmefen.game.support;

import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ground under the tactical scene: each hex's height and colour (keyed by q in the high and r
 * in the low 32 bits, as HexMath packs them), filled by TerrainBuilder from the map, and the
 * heights the scene samples at any point of the x-z plane.
 */
public final class Terrain {
    /** Heights of the biomes are multiples of this. */
    public float scale = 1.0F;
    /** The view's zoom factor, 0.1 to 5. */
    public float zoom = 1.0F;
    /** The scene's impact decals. */
    public List impacts = new ArrayList();
    public final ConcurrentHashMap elevations = new ConcurrentHashMap();
    public final ConcurrentHashMap colors = new ConcurrentHashMap();
    public final HashMap normalCache = new HashMap();
    public final HashMap faceCache = new HashMap();
    public final HashMap vertexCache = new HashMap();
    /** The engine the mesh buffers are made on; set by the scene. */
    public Engine engine;

    /** The height of the hex under (x, z); 0 off the map. */
    public float heightAt(float x, float z) {
        Object height = elevations.get(HexMath.pointToHex(x, z));
        return height != null ? ((Float) height).floatValue() : 0.0F;
    }

    /**
     * One vertex of the ground mesh: position, the colour of the hex under it, the tangent frame of
     * the normal and a planar UV (13 floats, the 52-byte layout of MeshData).
     */
    public static float[] makeVertex(Terrain terrain, float x, float y, float z, float nx, float ny, float nz) {
        float[] color = (float[]) terrain.colors.get(HexMath.pointToHex(x, z));
        if (color == null) {
            color = new float[]{0.4F, 0.4F, 0.4F, 1.0F};
        }
        // The rotation taking +Z onto the normal: (-ny, nx, 0, 1 + nz), normalised.
        float qx = -ny;
        float qy = nx;
        float qw = 1.0F + nz;
        float length = (float) Math.sqrt(qx * qx + qy * qy + qw * qw);
        if (length < 1e-6F) {
            qx = 1.0F;
            qy = 0.0F;
            qw = 0.0F;
        } else {
            qx /= length;
            qy /= length;
            qw /= length;
        }
        return new float[]{x, y, z, color[0], color[1], color[2], color[3], qx, qy, 0.0F, qw, x / 2.5F, z / 2.5F};
    }

    /** The mesh on the GPU, in the 52-byte vertex layout, with its source data. */
    public TerrainBuffers toBuffers(MeshData mesh) {
        ByteBuffer vertexData = mesh.vertexBuffer;
        ByteBuffer indexData = mesh.indexBuffer;
        vertexData.rewind();
        indexData.rewind();
        VertexBuffer vertexBuffer = new VertexBuffer.Builder()
                .vertexCount(mesh.vertexCount)
                .bufferCount(1)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 52)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 52)
                .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 52)
                .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 44, 52)
                .build(engine);
        vertexBuffer.setBufferAt(engine, 0, vertexData);
        IndexBuffer indexBuffer = new IndexBuffer.Builder()
                .indexCount(mesh.indexCount)
                .bufferType(IndexBuffer.Builder.IndexType.UINT)
                .build(engine);
        indexBuffer.setBuffer(engine, indexData);
        return new TerrainBuffers(vertexBuffer, indexBuffer, mesh.indexCount, vertexData, indexData);
    }
}
