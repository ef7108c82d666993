package com.zenmefen.game.support

import android.opengl.Matrix
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

// The unit bake's geometry: a unit's bones as one distance field, its bounds and part groups,
// the field's surface as a mesh (MeshData, 52-byte vertices), and the bake cache files.

/** A box in unit space. */
class PartBounds(val minX: Float, val minY: Float, val minZ: Float, val maxX: Float, val maxY: Float, val maxZ: Float)

/** Where a baked segment sits on its parent segment, and how it moves. */
class PartPivot(
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val offsetZ: Float = 0f,
    val rotationYaw: Float = 0f,
    val rotationPitch: Float = 0f,
    val rotationRoll: Float = 0f,
    val animTag: AnimTag = AnimTag.NONE,
)

/** A baked segment: its bones, meshed together, the segment it hangs from and its pivot. */
class PartGroup(val name: String, val bones: List<BoneNode>, val parent: String?, val pivot: PartPivot)

/**
 * The part groups of a unit's bones: the bones are meshed in unit space, so they form one segment,
 * "root", at the unit's origin.
 */
fun groupParts(label: String?, bones: List<BoneNode>): List<PartGroup> =
    if (bones.isEmpty()) emptyList() else listOf(PartGroup("root", bones, null, PartPivot()))

/** Each bone's transform in unit space, through its parents (translate, yaw, pitch, roll, scale, as the parts are placed). */
private fun boneMatrices(bones: List<BoneNode>): List<FloatArray> {
    val byId = HashMap<String, FloatArray>()
    val out = ArrayList<FloatArray>(bones.size)
    for (bone in bones) {
        val local = FloatArray(16)
        Matrix.setIdentityM(local, 0)
        Matrix.translateM(local, 0, bone.offsetX, bone.offsetY, bone.offsetZ)
        Matrix.rotateM(local, 0, bone.rotationYaw, 0f, 1f, 0f)
        Matrix.rotateM(local, 0, bone.rotationPitch, 1f, 0f, 0f)
        Matrix.rotateM(local, 0, bone.rotationRoll, 0f, 0f, 1f)
        // Children hang from their parent's frame without its scale.
        val frame = local.copyOf()
        Matrix.scaleM(local, 0, bone.scaleX, bone.scaleY, bone.scaleZ)
        val parent = bone.parentId?.let { byId[it] }
        val world = FloatArray(16)
        val worldFrame = FloatArray(16)
        if (parent != null) {
            Matrix.multiplyMM(world, 0, parent, 0, local, 0)
            Matrix.multiplyMM(worldFrame, 0, parent, 0, frame, 0)
        } else {
            System.arraycopy(local, 0, world, 0, 16)
            System.arraycopy(frame, 0, worldFrame, 0, 16)
        }
        byId[bone.id] = worldFrame
        out.add(world)
    }
    return out
}

/** The distance to a unit shape (extent -0.5..0.5 on each axis) at a point of its own space. */
private fun shapeDistance(shape: PrimitiveShape, x: Float, y: Float, z: Float): Float = when (shape) {
    PrimitiveShape.SPHERE, PrimitiveShape.ELLIPSOID, PrimitiveShape.HEMISPHERE, PrimitiveShape.GYROCORE ->
        sqrt(x * x + y * y + z * z) - 0.5f
    PrimitiveShape.CYLINDER, PrimitiveShape.TUBE, PrimitiveShape.DISC, PrimitiveShape.CAPSULE, PrimitiveShape.PISTON,
    PrimitiveShape.NACELLE, PrimitiveShape.TURBINE, PrimitiveShape.CONE, PrimitiveShape.FRUSTUM -> {
        val dr = sqrt(x * x + z * z) - 0.5f
        val dy = abs(y) - 0.5f
        min(max(dr, dy), 0f) + sqrt(max(dr, 0f) * max(dr, 0f) + max(dy, 0f) * max(dy, 0f))
    }
    else -> {
        val dx = abs(x) - 0.5f
        val dy = abs(y) - 0.5f
        val dz = abs(z) - 0.5f
        sqrt(max(dx, 0f) * max(dx, 0f) + max(dy, 0f) * max(dy, 0f) + max(dz, 0f) * max(dz, 0f)) + min(max(dx, max(dy, dz)), 0f)
    }
}

/** The union of the bones' shapes as one distance field; null without bones. */
fun distanceFieldOf(bones: List<BoneNode>): DistanceField2? {
    if (bones.isEmpty()) return null
    val matrices = boneMatrices(bones)
    val inverses = matrices.map { m -> FloatArray(16).also { Matrix.invertM(it, 0, m, 0) } }
    // A shape's own distances shrink or grow with its scale; the smallest axis keeps them on the safe side.
    val scales = bones.map { max(1e-4f, min(abs(it.scaleX), min(abs(it.scaleY), abs(it.scaleZ)))) }
    val shapes = bones.map { it.shape }
    val point = FloatArray(4)
    val local = FloatArray(4)
    return DistanceField2 { x, y, z ->
        synchronized(point) {
            var best = Float.MAX_VALUE
            point[0] = x; point[1] = y; point[2] = z; point[3] = 1f
            for (i in shapes.indices) {
                Matrix.multiplyMV(local, 0, inverses[i], 0, point, 0)
                val d = shapeDistance(shapes[i], local[0], local[1], local[2]) * scales[i]
                if (d < best) best = d
            }
            best
        }
    }
}

/** The box around the bones' shapes in unit space, with a margin of a tenth of its size. */
fun boundsOf(bones: List<BoneNode>): PartBounds {
    var minX = Float.MAX_VALUE; var minY = Float.MAX_VALUE; var minZ = Float.MAX_VALUE
    var maxX = -Float.MAX_VALUE; var maxY = -Float.MAX_VALUE; var maxZ = -Float.MAX_VALUE
    val corner = FloatArray(4)
    val out = FloatArray(4)
    for (m in boneMatrices(bones)) {
        for (i in 0 until 8) {
            corner[0] = if (i and 1 == 0) -0.5f else 0.5f
            corner[1] = if (i and 2 == 0) -0.5f else 0.5f
            corner[2] = if (i and 4 == 0) -0.5f else 0.5f
            corner[3] = 1f
            Matrix.multiplyMV(out, 0, m, 0, corner, 0)
            minX = min(minX, out[0]); minY = min(minY, out[1]); minZ = min(minZ, out[2])
            maxX = max(maxX, out[0]); maxY = max(maxY, out[1]); maxZ = max(maxZ, out[2])
        }
    }
    if (minX > maxX) return PartBounds(-0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f)
    val margin = max(maxX - minX, max(maxY - minY, maxZ - minZ)) * 0.1f + 0.05f
    return PartBounds(minX - margin, minY - margin, minZ - margin, maxX + margin, maxY + margin, maxZ + margin)
}

/** The standard bake: the field's surface with one normal per triangle. */
fun buildStandard(
    field: DistanceField2, resolution: Int, x0: Float, y0: Float, z0: Float, x1: Float, normalStep: Float,
    y1: Float, z1: Float, flags: Int,
): MeshData = polygonize(field, resolution, x0, y0, z0, x1, y1, z1, 0f)

/** The detailed bake: the same surface with smooth normals from the field's gradient. */
fun buildUltra(
    field: DistanceField2, resolution: Int, x0: Float, y0: Float, z0: Float, x1: Float, normalStep: Float,
    y1: Float, z1: Float, flags: Int,
): MeshData = polygonize(field, resolution, x0, y0, z0, x1, y1, z1,
    // Bit 64 asks for the default step of 0.02.
    if (normalStep > 0f && flags and 64 == 0) normalStep else 0.02f)

// The six tetrahedra of a grid cell, by corner (bit 0 x, bit 1 y, bit 2 z).
private val CELL_TETRAHEDRA = arrayOf(
    intArrayOf(0, 5, 1, 6), intArrayOf(0, 1, 2, 6), intArrayOf(0, 2, 3, 6),
    intArrayOf(0, 3, 7, 6), intArrayOf(0, 7, 4, 6), intArrayOf(0, 4, 5, 6),
)
private val CUBE_CORNERS = arrayOf(
    intArrayOf(0, 0, 0), intArrayOf(1, 0, 0), intArrayOf(1, 1, 0), intArrayOf(0, 1, 0),
    intArrayOf(0, 0, 1), intArrayOf(1, 0, 1), intArrayOf(1, 1, 1), intArrayOf(0, 1, 1),
)

/**
 * The surface (distance 0) of [field] in the box from (x0, y0, z0) to (x1, y1, z1), sampled on a
 * grid of [resolution] cells along its longest side (a negative y1 or z1 takes x1), by marching
 * tetrahedra. [normalStep] above 0 gives gradient normals, else face normals.
 */
private fun polygonize(
    field: DistanceField2, resolution: Int, x0: Float, y0: Float, z0: Float, x1In: Float, y1In: Float, z1In: Float,
    normalStep: Float,
): MeshData {
    val x1 = x1In
    val y1 = if (y1In < 0f) x1In else y1In
    val z1 = if (z1In < 0f) x1In else z1In
    val longest = max(x1 - x0, max(y1 - y0, z1 - z0))
    val cell = if (longest > 0f) longest / resolution.coerceAtLeast(2) else 1f
    val nx = ((x1 - x0) / cell).toInt().coerceIn(1, 256)
    val ny = ((y1 - y0) / cell).toInt().coerceIn(1, 256)
    val nz = ((z1 - z0) / cell).toInt().coerceIn(1, 256)
    val values = FloatArray((nx + 1) * (ny + 1) * (nz + 1))
    fun at(i: Int, j: Int, k: Int) = (k * (ny + 1) + j) * (nx + 1) + i
    for (k in 0..nz) for (j in 0..ny) for (i in 0..nx) {
        values[at(i, j, k)] = field.distance(x0 + i * cell, y0 + j * cell, z0 + k * cell)
    }
    val vertices = ArrayList<FloatArray>()
    val indices = ArrayList<Int>()
    val px = FloatArray(4); val py = FloatArray(4); val pz = FloatArray(4); val pv = FloatArray(4)
    val tri = FloatArray(12)
    fun edge(a: Int, b: Int, out: Int) {
        val t = pv[a] / (pv[a] - pv[b])
        tri[out] = px[a] + (px[b] - px[a]) * t
        tri[out + 1] = py[a] + (py[b] - py[a]) * t
        tri[out + 2] = pz[a] + (pz[b] - pz[a]) * t
    }
    fun emit(count: Int) {
        // The winding is turned so the face looks out of the shape (along the field's rise).
        for (t in 0 until count) {
            val o = t * 3
            val a = if (t == 0) 0 else 3
            val b = if (t == 0) 3 else 6
            val c = if (t == 0) 6 else 9
            val ax = tri[b] - tri[a]; val ay = tri[b + 1] - tri[a + 1]; val az = tri[b + 2] - tri[a + 2]
            val bx = tri[c] - tri[a]; val by = tri[c + 1] - tri[a + 1]; val bz = tri[c + 2] - tri[a + 2]
            var fx = ay * bz - az * by; var fy = az * bx - ax * bz; var fz = ax * by - ay * bx
            val len = sqrt(fx * fx + fy * fy + fz * fz)
            if (len < 1e-12f) continue
            fx /= len; fy /= len; fz /= len
            val cx = (tri[a] + tri[b] + tri[c]) / 3f; val cy = (tri[a + 1] + tri[b + 1] + tri[c + 1]) / 3f; val cz = (tri[a + 2] + tri[b + 2] + tri[c + 2]) / 3f
            val h = cell * 0.5f
            val gx = field.distance(cx + h, cy, cz) - field.distance(cx - h, cy, cz)
            val gy = field.distance(cx, cy + h, cz) - field.distance(cx, cy - h, cz)
            val gz = field.distance(cx, cy, cz + h) - field.distance(cx, cy, cz - h)
            val order = if (fx * gx + fy * gy + fz * gz < 0f) intArrayOf(a, c, b) else intArrayOf(a, b, c)
            if (order[1] == c) { fx = -fx; fy = -fy; fz = -fz }
            for (p in order) {
                val vx = tri[p]; val vy = tri[p + 1]; val vz = tri[p + 2]
                var nxv = fx; var nyv = fy; var nzv = fz
                if (normalStep > 0f) {
                    val dx = field.distance(vx + normalStep, vy, vz) - field.distance(vx - normalStep, vy, vz)
                    val dy = field.distance(vx, vy + normalStep, vz) - field.distance(vx, vy - normalStep, vz)
                    val dz = field.distance(vx, vy, vz + normalStep) - field.distance(vx, vy, vz - normalStep)
                    val gl = sqrt(dx * dx + dy * dy + dz * dz)
                    if (gl > 1e-12f) { nxv = dx / gl; nyv = dy / gl; nzv = dz / gl }
                }
                indices.add(vertices.size)
                vertices.add(bakeVertex(vx, vy, vz, nxv, nyv, nzv))
            }
        }
    }
    for (k in 0 until nz) for (j in 0 until ny) for (i in 0 until nx) {
        for (tet in CELL_TETRAHEDRA) {
            var inside = 0
            for (c in 0 until 4) {
                val corner = CUBE_CORNERS[tet[c]]
                px[c] = x0 + (i + corner[0]) * cell
                py[c] = y0 + (j + corner[1]) * cell
                pz[c] = z0 + (k + corner[2]) * cell
                pv[c] = values[at(i + corner[0], j + corner[1], k + corner[2])]
                if (pv[c] < 0f) inside = inside or (1 shl c)
            }
            if (inside == 0 || inside == 15) continue
            val ins = (0 until 4).filter { inside and (1 shl it) != 0 }
            val outs = (0 until 4).filter { inside and (1 shl it) == 0 }
            when (ins.size) {
                1, 3 -> {
                    val lone = if (ins.size == 1) ins[0] else outs[0]
                    val rest = if (ins.size == 1) outs else ins
                    edge(lone, rest[0], 0); edge(lone, rest[1], 3); edge(lone, rest[2], 6)
                    emit(1)
                }
                else -> {
                    edge(ins[0], outs[0], 0); edge(ins[0], outs[1], 3); edge(ins[1], outs[1], 6)
                    tri[9] = tri[6]; tri[10] = tri[7]; tri[11] = tri[8]
                    emit(1)
                    edge(ins[0], outs[0], 0); edge(ins[1], outs[1], 3); edge(ins[1], outs[0], 6)
                    emit(1)
                }
            }
        }
    }
    return MeshData(vertices, indices)
}

/** A white vertex in the 52-byte layout: position, colour, the tangent frame of the normal, planar UV. */
private fun bakeVertex(x: Float, y: Float, z: Float, nx: Float, ny: Float, nz: Float): FloatArray {
    var qx = -ny
    var qy = nx
    var qw = 1f + nz
    val length = sqrt(qx * qx + qy * qy + qw * qw)
    if (length < 1e-6f) {
        qx = 1f; qy = 0f; qw = 0f
    } else {
        qx /= length; qy /= length; qw /= length
    }
    return floatArrayOf(x, y, z, 1f, 1f, 1f, 1f, qx, qy, 0f, qw, x, z)
}

/**
 * A bake cache file: vertex and index counts, then 52 bytes a vertex and 4 an index, in native
 * byte order. Returns the counts and the vertex and index data; null when the file is short.
 */
fun readMeshFile(file: File): Triple<Int, Int, Pair<ByteBuffer, ByteBuffer>>? {
    val bytes = file.readBytes()
    if (bytes.size < 8) return null
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
    val vertexCount = buffer.getInt()
    val indexCount = buffer.getInt()
    if (vertexCount <= 0 || indexCount <= 0 || bytes.size < 8 + vertexCount * 52 + indexCount * 4) return null
    val vertices = ByteBuffer.allocateDirect(vertexCount * 52).order(ByteOrder.nativeOrder())
    vertices.put(bytes, 8, vertexCount * 52).flip()
    val indices = ByteBuffer.allocateDirect(indexCount * 4).order(ByteOrder.nativeOrder())
    indices.put(bytes, 8 + vertexCount * 52, indexCount * 4).flip()
    return Triple(vertexCount, indexCount, Pair(vertices, indices))
}

/** Writes [mesh]'s data to a bake cache file (the layout [readMeshFile] reads). */
fun writeMeshFile(file: File, mesh: MeshBuffers2) {
    val vertices = mesh.vertexData.duplicate()
    val indices = mesh.indexData.duplicate()
    vertices.rewind()
    indices.rewind()
    val buffer = ByteBuffer.allocate(8 + mesh.vertexCount * 52 + mesh.indexCount * 4).order(ByteOrder.nativeOrder())
    buffer.putInt(mesh.vertexCount)
    buffer.putInt(mesh.indexCount)
    buffer.put(vertices)
    buffer.put(indices)
    file.writeBytes(buffer.array())
}
