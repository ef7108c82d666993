/*
 * Builds Filament vertex and index buffers for each PrimitiveShape on the held engine. geometry
 * fills a fresh Geometry through lathe, extrude, torus and helix calls, each of which appends its
 * own vertices and triangles, and it uses rotate or permute to move parts already added. upload
 * then packs the result into one interleaved buffer, storing each normal as a tangent-frame
 * quaternion. Nothing is cached, so every call builds new buffers.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.VertexBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Builds the GPU mesh of each primitive shape, unit sized and centred on the origin (bones and hex
 * tiles scale and place it). Vertices are 13 floats: position, colour (white), tangent-frame
 * quaternion and uv, 52 bytes apart; indices are 32-bit.
 */
public final class MeshFactory {
    public final Engine engine;

    public MeshFactory(Engine engine) {
        this.engine = engine;
    }

    // The callers ask for a shape's mesh under each of these names.
    public MeshBuffers createBuffers(PrimitiveShape shape) {
        return createMesh(shape);
    }

    public MeshBuffers create(PrimitiveShape shape) {
        return createMesh(shape);
    }

    public MeshBuffers build(PrimitiveShape shape) {
        return createMesh(shape);
    }

    public MeshBuffers buildMesh(PrimitiveShape shape) {
        return createMesh(shape);
    }

    /**
     * geometry throws IllegalArgumentException for a shape with no case, before any buffer is
     * built.
     */
    public MeshBuffers createMesh(PrimitiveShape shape) {
        return upload(geometry(shape));
    }

    /** The plane stood up in XY, facing +Z: the quad a camera-facing billboard transform expects. */
    public MeshBuffers createBillboard() {
        Geometry g = geometry(PrimitiveShape.PLANE);
        // PLANE is two back-to-back squares at y 0. permute maps (x, y, z) to (x, -z, y), so the
        // upper square's normal (0, 1, 0) becomes (0, 0, 1) and its corners move into XY.
        g.permute();
        return upload(g);
    }

    /**
     * The unit marker, in XY facing +Z: its core triangle (indices 0 to 2) in front of the team's
     * triangle (3 to 5), and the selection bar under them (6 to 11), as the scene slices it.
     */
    public MeshBuffers createMarker() {
        Geometry g = new Geometry();
        // Every marker vertex shares this normal, so tri winds each triangle counter-clockwise as
        // seen from +Z. The team triangle's corners lie about 0.5 from the origin, the core sits
        // 0.02 nearer +Z, and the bar spans x -0.5 to 0.5 and y -0.45 to -0.35.
        float[] n = {0f, 0f, 1f};
        g.tri(g.vertex(0f, 0.25f, 0.02f, n, 0.5f, 1f), g.vertex(-0.2f, -0.1f, 0.02f, n, 0f, 0f), g.vertex(0.2f, -0.1f, 0.02f, n, 1f, 0f));
        g.tri(g.vertex(0f, 0.5f, 0f, n, 0.5f, 1f), g.vertex(-0.43f, -0.25f, 0f, n, 0f, 0f), g.vertex(0.43f, -0.25f, 0f, n, 1f, 0f));
        g.quad(g.vertex(-0.5f, -0.45f, 0f, n, 0f, 0f), g.vertex(0.5f, -0.45f, 0f, n, 1f, 0f),
                g.vertex(0.5f, -0.35f, 0f, n, 1f, 1f), g.vertex(-0.5f, -0.35f, 0f, n, 0f, 1f));
        return upload(g);
    }

    /**
     * The attribute offsets follow the packing order: position at byte 0 (12 bytes), colour at 12
     * (16, always white), tangents at 28 (16) and uv at 44 (8), which ends at the 52-byte stride.
     */
    private MeshBuffers upload(Geometry g) {
        int count = g.vertexCount();
        ByteBuffer vertices = ByteBuffer.allocateDirect(count * 52).order(ByteOrder.nativeOrder());
        for (int i = 0; i < count; i++) {
            float[] p = g.positions.get(i);
            float[] n = g.normals.get(i);
            float[] uv = g.uvs.get(i);
            vertices.putFloat(p[0]).putFloat(p[1]).putFloat(p[2]);
            vertices.putFloat(1f).putFloat(1f).putFloat(1f).putFloat(1f);
            // The normal is stored only inside this quaternion, in x, y, z, w order.
            for (float q : tangentFrame(n)) vertices.putFloat(q);
            vertices.putFloat(uv[0]).putFloat(uv[1]);
        }
        // flip sets the limit to the bytes written and the position to 0, so the upload reads the
        // packed data from the start.
        vertices.flip();
        ByteBuffer indices = ByteBuffer.allocateDirect(g.indices.size() * 4).order(ByteOrder.nativeOrder());
        for (int index : g.indices) indices.putInt(index);
        indices.flip();

        VertexBuffer vb = new VertexBuffer.Builder()
                .vertexCount(count)
                .bufferCount(1)
                .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 52)
                .attribute(VertexBuffer.VertexAttribute.COLOR, 0, VertexBuffer.AttributeType.FLOAT4, 12, 52)
                .attribute(VertexBuffer.VertexAttribute.TANGENTS, 0, VertexBuffer.AttributeType.FLOAT4, 28, 52)
                .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 44, 52)
                .build(engine);
        vb.setBufferAt(engine, 0, vertices);
        IndexBuffer ib = new IndexBuffer.Builder()
                .indexCount(g.indices.size())
                .bufferType(IndexBuffer.Builder.IndexType.UINT)
                .build(engine);
        ib.setBuffer(engine, indices);
        return new MeshBuffers(vb, ib, count, g.indices.size());
    }

    /** The shape's triangles; each part is named after the form the shape's name gives it. */
    static Geometry geometry(PrimitiveShape shape) {
        // Cases that add several parts keep appending to the same Geometry, and each part's
        // indices point at its own new vertices.
        Geometry g = new Geometry();
        switch (shape) {
            // Corners at radius 0.7071 and at 45, 135, 225 and 315 degrees land on (±0.5, ±0.5),
            // so the box is a unit cube.
            case BOX: g.extrude(polygon(4, 0.5f * (float) Math.sqrt(2), Math.PI / 4), -0.5f, 0.5f); break;
            // The profile goes out along the bottom, up the side and back in over the top. By
            // lathe's normal rule the bottom faces down, the wall faces out and the top faces up.
            case CYLINDER: g.lathe(new float[] {0f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0f, 0.5f}, 24, true); break;
            case WEDGE: g.extrude(new float[] {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f}, -0.5f, 0.5f); g.permute(); break;
            case SPHERE:
            // SPHERE and ELLIPSOID get the same mesh: 13 profile points of radius 0.5 from -90 to
            // 90 degrees, with both ends snapped onto the axis.
            case ELLIPSOID: g.lathe(arc(0.5f, -90, 90, 12, 0f), 24, true); break;
            case CONE: g.lathe(new float[] {0f, -0.5f, 0.5f, -0.5f, 0f, 0.5f}, 24, true); break;
            // There are 48 points, 7.5 degrees apart. In each run of four, the middle two sit at
            // 0.5 and the outer two at 0.42, which gives 12 teeth.
            case GEAR: g.extrude(gear(12, 0.5f, 0.42f), -0.5f, 0.5f); break;
            case TORUS: g.torus(0.35f, 0.15f, 2 * Math.PI, 24, 12); break;
            // After the top, the profile runs down the inner wall at r 0.3. That segment's normal
            // is (-1, 0), which points toward the axis, so the hole is lined.
            case TUBE: g.lathe(new float[] {0.3f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.3f, 0.5f, 0.3f, -0.5f}, 24, true); break;
            // The lower arc ends at (0.25, -0.25) and the upper arc starts at (0.25, 0.25); lathe
            // turns the step between them into the straight wall.
            case CAPSULE: g.lathe(concat(arc(0.25f, -90, 0, 6, -0.25f), arc(0.25f, 0, 90, 6, 0.25f)), 24, true); break;
            // The point (0, 0) followed by the arc's first point (0.5, 0) makes a flat disc at y 0
            // under the dome, so this shape spans y 0 to 0.5.
            case HEMISPHERE: g.lathe(concat(new float[] {0f, 0f}, arc(0.5f, 0, 90, 8, 0f)), 24, true); break;
            // Four unsmoothed segments give a square base with its corners on the X and Z axes,
            // and each face is shaded with the normal at its middle angle.
            case PYRAMID: g.lathe(new float[] {0f, -0.5f, 0.5f, -0.5f, 0f, 0.5f}, 4, false); break;
            case PRISM: g.extrude(polygon(3, 0.5f, Math.PI / 2), -0.5f, 0.5f); break;
            case DISC: g.lathe(new float[] {0f, -0.05f, 0.5f, -0.05f, 0.5f, 0.05f, 0f, 0.05f}, 32, true); break;
            case RING: g.torus(0.4f, 0.1f, 2 * Math.PI, 32, 8); break;
            case DIAMOND: g.lathe(new float[] {0f, -0.5f, 0.5f, 0f, 0f, 0.5f}, 4, false); break;
            case FRUSTUM: g.lathe(new float[] {0f, -0.5f, 0.5f, -0.5f, 0.3f, 0.5f, 0f, 0.5f}, 24, true); break;
            case STAR: g.extrude(star(5, 0.5f, 0.2f), -0.5f, 0.5f); break;
            case PLANE: g.extrude(polygon(4, 0.5f * (float) Math.sqrt(2), Math.PI / 4), 0f, 0f); break;
            case BLADE: g.extrude(new float[] {-0.5f, 0f, 0f, -0.05f, 0.5f, 0f, 0f, 0.05f}, -0.5f, 0.5f); break;
            case HELIX: g.helix(3f, 0.35f, 0.06f); break;
            case LENS: g.lathe(concat(arc(0.5f, -90, 0, 4, 0f, 0.3f), arc(0.5f, 0, 90, 4, 0f, 0.3f)), 24, true); break;
            case ROUNDED_BOX: g.extrude(roundedSquare(0.5f, 0.12f, 4), -0.5f, 0.5f); break;
            case HEX_PRISM: g.extrude(polygon(6, 0.5f, 0), -0.5f, 0.5f); break;
            case LINK: g.torus(0.3f, 0.1f, 2 * Math.PI, 24, 8); break;
            case CAPPED_TORUS: g.torus(0.35f, 0.12f, Math.PI, 16, 8); break;
            case NACELLE: g.lathe(new float[] {0f, -0.5f, 0.3f, -0.45f, 0.45f, -0.2f, 0.45f, 0.3f, 0.35f, 0.5f, 0f, 0.5f}, 24, true); break;
            case GYROCORE:
                g.lathe(arc(0.3f, -90, 90, 10, 0f), 24, true);
                g.torus(0.42f, 0.05f, 2 * Math.PI, 32, 6);
                break;
            case TETRAPOD:
                for (int leg = 0; leg < 4; leg++) {
                    // start marks this leg's first vertex, so rotate moves only this leg.
                    int start = g.vertexCount();
                    g.lathe(new float[] {0f, 0f, 0.12f, 0f, 0f, 0.5f}, 12, true);
                    // The legs point to the corners of a tetrahedron: one up, three down and out.
                    double tilt = leg == 0 ? 0 : Math.toRadians(109.47);
                    // A tilt of 109.47 degrees sends the tip (0, 0.5, 0) to y -0.167, z 0.471.
                    // Yaws of 120, 240 and 360 degrees then place legs 1 to 3, and the cosine
                    // between any of them and leg 0 is -1/3.
                    g.rotate(start, tilt, leg * 2 * Math.PI / 3);
                }
                break;
            case HELICOIL: g.helix(5f, 0.3f, 0.04f); break;
            // The first arc runs from (0, 0) down and out to about (0.495, -0.205), so lathe
            // points its normals down and inward. A rim segment rises to (0.495, -0.105), and the
            // second arc climbs back to (0, 0.1) with its normals facing up, which leaves a shell
            // 0.1 thick.
            case AEGIS:
                // A shield: a shallow spherical shell, outer face over the inner one.
                g.lathe(concat(arc(0.7f, 90, 45, 6, -0.7f), arc(0.7f, 45, 90, 6, -0.6f)), 24, true);
                break;
            case TURBINE:
                g.lathe(new float[] {0f, -0.2f, 0.15f, -0.2f, 0.15f, 0.2f, 0f, 0.2f}, 16, true);
                for (int blade = 0; blade < 8; blade++) {
                    int start = g.vertexCount();
                    g.extrude(new float[] {0.12f, -0.03f, 0.5f, -0.03f, 0.5f, 0.03f, 0.12f, 0.03f}, -0.15f, 0.15f);
                    g.rotate(start, 0, blade * Math.PI / 4);
                }
                break;
            case LATTICE:
                for (int i = 0; i < 4; i++) {
                    // c takes the values -0.375, -0.125, 0.125 and 0.375. At each value one bar
                    // 0.06 wide runs along X and one runs along Z, both at full height, so the
                    // bars cross.
                    float c = -0.375f + i * 0.25f;
                    g.extrude(new float[] {-0.5f, c - 0.03f, 0.5f, c - 0.03f, 0.5f, c + 0.03f, -0.5f, c + 0.03f}, -0.5f, 0.5f);
                    g.extrude(new float[] {c - 0.03f, -0.5f, c + 0.03f, -0.5f, c + 0.03f, 0.5f, c - 0.03f, 0.5f}, -0.5f, 0.5f);
                }
                break;
            case PISTON:
                g.lathe(new float[] {0f, -0.5f, 0.3f, -0.5f, 0.3f, 0.1f, 0f, 0.1f}, 20, true);
                g.lathe(new float[] {0f, 0.1f, 0.1f, 0.1f, 0.1f, 0.5f, 0f, 0.5f}, 12, true);
                break;
            case DELTAWING: g.extrude(new float[] {0f, 0.5f, 0.5f, -0.5f, -0.5f, -0.5f}, -0.05f, 0.05f); break;
            case CRYSTAL: g.lathe(new float[] {0f, -0.5f, 0.25f, -0.2f, 0.25f, 0.2f, 0f, 0.5f}, 6, false); break;
            default: throw new IllegalArgumentException("no mesh for " + shape);
        }
        return g;
    }

    /** A regular polygon in XZ, counter-clockwise seen from above. */
    static float[] polygon(int sides, float radius, double phase) {
        // Each point has z = -sin(a)·radius. For 6 sides, radius 0.5 and phase 0, the first two
        // points are (0.5, 0) and (0.25, -0.433).
        float[] p = new float[sides * 2];
        for (int i = 0; i < sides; i++) {
            double a = phase + i * 2 * Math.PI / sides;
            p[i * 2] = (float) (Math.cos(a) * radius);
            p[i * 2 + 1] = (float) (-Math.sin(a) * radius);
        }
        return p;
    }

    static float[] star(int points, float outer, float inner) {
        float[] p = new float[points * 4];
        for (int i = 0; i < points * 2; i++) {
            double a = Math.PI / 2 + i * Math.PI / points;
            float r = i % 2 == 0 ? outer : inner;
            p[i * 2] = (float) (Math.cos(a) * r);
            p[i * 2 + 1] = (float) (-Math.sin(a) * r);
        }
        return p;
    }

    static float[] gear(int teeth, float outer, float inner) {
        float[] p = new float[teeth * 8];
        for (int i = 0; i < teeth * 4; i++) {
            double a = i * 2 * Math.PI / (teeth * 4);
            float r = (i % 4 == 1 || i % 4 == 2) ? outer : inner;
            p[i * 2] = (float) (Math.cos(a) * r);
            p[i * 2 + 1] = (float) (-Math.sin(a) * r);
        }
        return p;
    }

    /**
     * Each corner centre sits corner in from the edges, and each corner sweeps a quarter circle of
     * steps + 1 points. The straight edges join one corner's last point to the next corner's
     * first. For half 0.5 and corner 0.12, the first corner runs from (0.5, -0.38) to (0.38,
     * -0.5).
     */
    static float[] roundedSquare(float half, float corner, int steps) {
        float[] p = new float[4 * (steps + 1) * 2];
        int k = 0;
        float[][] centres = {{half - corner, -(half - corner)}, {-(half - corner), -(half - corner)},
                {-(half - corner), half - corner}, {half - corner, half - corner}};
        for (int c = 0; c < 4; c++) {
            for (int s = 0; s <= steps; s++) {
                double a = c * Math.PI / 2 + s * (Math.PI / 2) / steps;
                p[k++] = centres[c][0] + (float) Math.cos(a) * corner;
                p[k++] = centres[c][1] - (float) Math.sin(a) * corner;
            }
        }
        return p;
    }

    /** A profile arc (r, y pairs) of the given radius from one angle to another, centred at y. */
    static float[] arc(float radius, double fromDeg, double toDeg, int steps, float centreY) {
        return arc(radius, fromDeg, toDeg, steps, centreY, 1f);
    }

    /**
     * r is cos·radius, snapped to exactly 0 when it is under 1e-6, so points at ±90 degrees fall
     * on the axis; squashY scales only the height. For LENS, arc(0.5, -90, 0, 4, 0, 0.3) runs from
     * (0, -0.15) to (0.5, 0).
     */
    static float[] arc(float radius, double fromDeg, double toDeg, int steps, float centreY, float squashY) {
        float[] p = new float[(steps + 1) * 2];
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(fromDeg + (toDeg - fromDeg) * i / steps);
            p[i * 2] = Math.abs((float) Math.cos(a) * radius) < 1e-6f ? 0f : (float) Math.cos(a) * radius;
            p[i * 2 + 1] = centreY + (float) Math.sin(a) * radius * squashY;
        }
        return p;
    }

    static float[] concat(float[] a, float[] b) {
        float[] r = new float[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** The quaternion of the tangent frame whose third axis is the normal. */
    static float[] tangentFrame(float[] n) {
        // The tangent is up × n, or n × X when |n.y| ≥ 0.99 and up × n would be near zero; the
        // bitangent is n × t. The rotation with columns t, b and n becomes a quaternion through
        // its trace. When the trace is not positive, its largest diagonal term is used instead, so
        // s stays away from zero. For n = (0, 0, 1): t = (1, 0, 0), b = (0, 1, 0), trace 3, s 4,
        // and the result is (0, 0, 0, 1).
        float[] t = Math.abs(n[1]) < 0.99f ? cross(new float[] {0f, 1f, 0f}, n) : cross(n, new float[] {1f, 0f, 0f});
        normalize(t);
        float[] b = cross(n, t);
        float m00 = t[0], m11 = b[1], m22 = n[2];
        float trace = m00 + m11 + m22;
        float x, y, z, w;
        if (trace > 0) {
            float s = (float) Math.sqrt(trace + 1f) * 2f;
            w = 0.25f * s; x = (b[2] - n[1]) / s; y = (n[0] - t[2]) / s; z = (t[1] - b[0]) / s;
        } else if (m00 > m11 && m00 > m22) {
            float s = (float) Math.sqrt(1f + m00 - m11 - m22) * 2f;
            w = (b[2] - n[1]) / s; x = 0.25f * s; y = (b[0] + t[1]) / s; z = (n[0] + t[2]) / s;
        } else if (m11 > m22) {
            float s = (float) Math.sqrt(1f + m11 - m00 - m22) * 2f;
            w = (n[0] - t[2]) / s; x = (b[0] + t[1]) / s; y = 0.25f * s; z = (n[1] + b[2]) / s;
        } else {
            float s = (float) Math.sqrt(1f + m22 - m00 - m11) * 2f;
            w = (t[1] - b[0]) / s; x = (n[0] + t[2]) / s; y = (n[1] + b[2]) / s; z = 0.25f * s;
        }
        return new float[] {x, y, z, w};
    }

    static float[] cross(float[] a, float[] b) {
        return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    /**
     * Vectors of length up to 1e-9 are left alone, so a zero vector stays zero instead of being
     * divided by zero.
     */
    static void normalize(float[] v) {
        float l = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (l > 1e-9f) { v[0] /= l; v[1] /= l; v[2] /= l; }
    }

    /** Triangles being built: per-vertex position, normal and uv, and counter-clockwise indices. */
    static final class Geometry {
        /**
         * Vertex i's position, normal and uv sit at index i of these lists, and the indices refer
         * to them across every part added. Builders never reuse vertices, so faces meeting at an
         * edge keep separate vertices and sharp normals.
         */
        final ArrayList<float[]> positions = new ArrayList<>();
        final ArrayList<float[]> normals = new ArrayList<>();
        final ArrayList<float[]> uvs = new ArrayList<>();
        final ArrayList<Integer> indices = new ArrayList<>();

        int vertexCount() {
            return positions.size();
        }

        /**
         * The normal is copied and normalized, so callers may pass one of any length, such as
         * lathe's unnormalized segment normals.
         */
        int vertex(float x, float y, float z, float[] n, float u, float v) {
            positions.add(new float[] {x, y, z});
            float[] nn = {n[0], n[1], n[2]};
            normalize(nn);
            normals.add(nn);
            uvs.add(new float[] {u, v});
            return positions.size() - 1;
        }

        void quad(int a, int b, int c, int d) {
            tri(a, b, c);
            tri(a, c, d);
        }

        /** Adds a triangle wound counter-clockwise as seen from the side its normals face. */
        void tri(int a, int b, int c) {
            float[] pa = positions.get(a), pb = positions.get(b), pc = positions.get(c);
            float[] face = cross(new float[] {pb[0] - pa[0], pb[1] - pa[1], pb[2] - pa[2]},
                    new float[] {pc[0] - pa[0], pc[1] - pa[1], pc[2] - pa[2]});
            // The face normal is checked against the sum of the three vertex normals. A negative
            // dot swaps b and c, so callers may list corners either way round; a zero dot keeps
            // the order given.
            float dot = 0f;
            for (int k = 0; k < 3; k++) dot += face[k] * (normals.get(a)[k] + normals.get(b)[k] + normals.get(c)[k]);
            indices.add(a);
            indices.add(dot < 0f ? c : b);
            indices.add(dot < 0f ? b : c);
        }

        /** Turns a profile of (r, y) points around the Y axis; smooth shades around the axis. */
        void lathe(float[] profile, int segments, boolean smooth) {
            // A segment's normal in the (r, y) plane is (y1 - y0, r0 - r1), its direction turned
            // clockwise, so a profile drawn bottom to top along the outside faces out. A repeated
            // point gives (0, 0) and is skipped. Smooth shading uses the normal at each quad
            // edge's angle; otherwise both edges take the middle angle's normal, so each quad is
            // flat. v is y + 0.5.
            for (int p = 0; p + 3 < profile.length; p += 2) {
                float r0 = profile[p], y0 = profile[p + 1], r1 = profile[p + 2], y1 = profile[p + 3];
                float nr = y1 - y0, ny = r0 - r1;
                if (nr == 0f && ny == 0f) continue;
                for (int s = 0; s < segments; s++) {
                    double a0 = s * 2 * Math.PI / segments, a1 = (s + 1) * 2 * Math.PI / segments;
                    double am = (a0 + a1) / 2;
                    float[] n0 = smooth ? radial(nr, ny, a0) : radial(nr, ny, am);
                    float[] n1 = smooth ? radial(nr, ny, a1) : radial(nr, ny, am);
                    float u0 = (float) s / segments, u1 = (float) (s + 1) / segments;
                    int i0 = vertex(r0 * (float) Math.cos(a0), y0, -r0 * (float) Math.sin(a0), n0, u0, y0 + 0.5f);
                    int i1 = vertex(r0 * (float) Math.cos(a1), y0, -r0 * (float) Math.sin(a1), n1, u1, y0 + 0.5f);
                    int i2 = vertex(r1 * (float) Math.cos(a1), y1, -r1 * (float) Math.sin(a1), n1, u1, y1 + 0.5f);
                    int i3 = vertex(r1 * (float) Math.cos(a0), y1, -r1 * (float) Math.sin(a0), n0, u0, y1 + 0.5f);
                    quad(i0, i1, i2, i3);
                }
            }
        }

        static float[] radial(float nr, float ny, double a) {
            return new float[] {nr * (float) Math.cos(a), ny, -nr * (float) Math.sin(a)};
        }

        /** A prism of a polygon in XZ (counter-clockwise from above) from y0 to y1, with caps. */
        void extrude(float[] poly, float y0, float y1) {
            // The centre is the plain average of the points. Side normals are flipped to point
            // away from it, so either winding of poly works, and each cap is a fan from it. Side
            // walls are built only when y1 > y0.
            int n = poly.length / 2;
            float cx = 0f, cz = 0f;
            for (int i = 0; i < n; i++) { cx += poly[i * 2] / n; cz += poly[i * 2 + 1] / n; }
            if (y1 > y0) {
                for (int i = 0; i < n; i++) {
                    int j = (i + 1) % n;
                    float x0 = poly[i * 2], z0 = poly[i * 2 + 1], x1 = poly[j * 2], z1 = poly[j * 2 + 1];
                    // The side faces away from the polygon's centre.
                    float[] normal = {z1 - z0, 0f, x0 - x1};
                    if (normal[0] * ((x0 + x1) / 2 - cx) + normal[2] * ((z0 + z1) / 2 - cz) < 0f) {
                        normal[0] = -normal[0];
                        normal[2] = -normal[2];
                    }
                    int a = vertex(x0, y0, z0, normal, (float) i / n, 0f);
                    int b = vertex(x1, y0, z1, normal, (float) (i + 1) / n, 0f);
                    int c = vertex(x1, y1, z1, normal, (float) (i + 1) / n, 1f);
                    int d = vertex(x0, y1, z0, normal, (float) i / n, 1f);
                    quad(a, d, c, b);
                }
            }
            float[] up = {0f, 1f, 0f};
            float[] down = {0f, -1f, 0f};
            int top = vertex(cx, y1, cz, up, cx + 0.5f, cz + 0.5f);
            int bottom = vertex(cx, y0, cz, down, cx + 0.5f, cz + 0.5f);
            for (int i = 0; i < n; i++) {
                int j = (i + 1) % n;
                int t0 = vertex(poly[i * 2], y1, poly[i * 2 + 1], up, poly[i * 2] + 0.5f, poly[i * 2 + 1] + 0.5f);
                int t1 = vertex(poly[j * 2], y1, poly[j * 2 + 1], up, poly[j * 2] + 0.5f, poly[j * 2 + 1] + 0.5f);
                tri(top, t1, t0);
                int b0 = vertex(poly[i * 2], y0, poly[i * 2 + 1], down, poly[i * 2] + 0.5f, poly[i * 2 + 1] + 0.5f);
                int b1 = vertex(poly[j * 2], y0, poly[j * 2 + 1], down, poly[j * 2] + 0.5f, poly[j * 2 + 1] + 0.5f);
                tri(bottom, b0, b1);
            }
        }

        /** A torus in the XZ plane, or the part of it up to the given arc. */
        void torus(float major, float minor, double arc, int segU, int segV) {
            // Each corner's normal is (cos v·cos u, sin v, -cos v·sin u), and its position is the
            // ring point at radius major + minor·cos v; for TORUS, u 0 and v 0 give (0.5, 0, 0).
            // With a full arc, the last column repeats the first column's positions as separate
            // vertices.
            for (int i = 0; i < segU; i++) {
                for (int j = 0; j < segV; j++) {
                    int[] q = new int[4];
                    int[][] corners = {{i, j}, {i, j + 1}, {i + 1, j + 1}, {i + 1, j}};
                    for (int k = 0; k < 4; k++) {
                        double u = corners[k][0] * arc / segU, v = corners[k][1] * 2 * Math.PI / segV;
                        float nx = (float) (Math.cos(v) * Math.cos(u)), ny = (float) Math.sin(v), nz = (float) (-Math.cos(v) * Math.sin(u));
                        float r = major + minor * (float) Math.cos(v);
                        q[k] = vertex(r * (float) Math.cos(u), minor * ny, -r * (float) Math.sin(u), new float[] {nx, ny, nz},
                                (float) corners[k][0] / segU, (float) corners[k][1] / segV);
                    }
                    quad(q[0], q[3], q[2], q[1]);
                }
            }
        }

        /** A round tube wound around the Y axis from y -0.5 to 0.5. */
        void helix(float turns, float radius, float tube) {
            // steps is turns·24, truncated, so three turns give 72. As t goes from 0 to 1, the
            // tube's centre turns by t·turns·2π at the given radius and rises from y -0.5 to 0.5.
            int steps = (int) (turns * 24), around = 8;
            for (int i = 0; i < steps; i++) {
                for (int j = 0; j < around; j++) {
                    int[] q = new int[4];
                    int[][] corners = {{i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1}};
                    for (int k = 0; k < 4; k++) {
                        double t = (double) corners[k][0] / steps, a = t * turns * 2 * Math.PI, v = corners[k][1] * 2 * Math.PI / around;
                        float[] n = {(float) (Math.cos(v) * Math.cos(a)), (float) Math.sin(v), (float) (-Math.cos(v) * Math.sin(a))};
                        float r = radius + tube * (float) Math.cos(v);
                        q[k] = vertex(r * (float) Math.cos(a), (float) t - 0.5f + tube * n[1], -r * (float) Math.sin(a), n,
                                (float) t, (float) corners[k][1] / around);
                    }
                    quad(q[0], q[1], q[2], q[3]);
                }
            }
        }

        /** Tilts the vertices from start about the X axis, then turns them about the Y axis. */
        void rotate(int start, double tilt, double yaw) {
            // Positions and normals from start to the end get the same rotation, so the normals
            // stay matched to their faces.
            for (int i = start; i < positions.size(); i++) {
                for (float[] v : new float[][] {positions.get(i), normals.get(i)}) {
                    float y = (float) (v[1] * Math.cos(tilt) - v[2] * Math.sin(tilt));
                    float z = (float) (v[1] * Math.sin(tilt) + v[2] * Math.cos(tilt));
                    float x = (float) (v[0] * Math.cos(yaw) + z * Math.sin(yaw));
                    v[2] = (float) (-v[0] * Math.sin(yaw) + z * Math.cos(yaw));
                    v[0] = x;
                    v[1] = y;
                }
            }
        }

        /** Lays a prism built along Y on its side: its length runs along Z, its profile in XY. */
        void permute() {
            // The map (x, y, z) → (x, -z, y) is a 90-degree turn about X with determinant 1, so
            // the winding tri chose still matches the normals. It moves every vertex in the
            // Geometry.
            for (int i = 0; i < positions.size(); i++) {
                for (float[] v : new float[][] {positions.get(i), normals.get(i)}) {
                    float x = v[0], y = v[1], z = v[2];
                    v[0] = x;
                    v[1] = -z;
                    v[2] = y;
                }
            }
        }
    }
}
