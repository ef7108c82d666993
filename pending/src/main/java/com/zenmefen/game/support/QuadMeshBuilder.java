/*
 * Turns an accepted object into a one-part quad mesh and stores it in target.mesh, replacing any
 * mesh already there. accept builds four vertices and two triangles, then wraps the index list in
 * a single MeshPart that takes its material from the argument. It then assembles a MeshDefinition
 * bound to this builder's engine. The builder keeps no state between calls, so each accept creates
 * fresh vertex and index lists.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Engine;

import io.github.sceneview.collision.Matrix;
import io.github.sceneview.collision.Preconditions;
import io.github.sceneview.collision.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Builds a unit quad in the XY plane (two triangles) and stores it in the target.
 */
public final class QuadMeshBuilder implements Consumer {
    public final MeshHolder target;
    public final Engine engine;

    public QuadMeshBuilder(MeshHolder target, Engine engine) {
        this.target = target;
        this.engine = engine;
    }

    @Override
    public final void accept(Object r) {
        com.google.ar.sceneform.rendering.a renderable = (com.google.ar.sceneform.rendering.a)r;
        List<VertexData> verts = new ArrayList<>();
        // Half-width. x runs from -0.5 to 0.5 while y runs from 0 to 1, so the quad is centred
        // horizontally on the origin and rests on its bottom edge.
        float s = 0.5f;
        VertexData vdata;
        Vector3 v;
        VertexBufferBuilder vb;
        SdfShape uv;

        vb = new VertexBufferBuilder(10);
        v = new Vector3(-s, 0f, 0f);
        ((Vector3) vb.position).set(v);
        // Every vertex faces +Z. The UVs follow position: u goes from 0 at x=-0.5 to 1 at x=0.5,
        // and v goes from 0 at y=0 to 1 at y=1.
        vb.normal = new Vector3(0f, 0f, 1f);
        uv = new SdfShape(0f, 0f);
        vb.uv = uv;
        vdata = new VertexData(vb);
        verts.add(vdata);
        vb = new VertexBufferBuilder(10);
        v = new Vector3(s, 0f, 0f);
        ((Vector3) vb.position).set(v);
        vb.normal = new Vector3(0f, 0f, 1f);
        uv = new SdfShape(1f, 0f);
        vb.uv = uv;
        vdata = new VertexData(vb);
        verts.add(vdata);
        vb = new VertexBufferBuilder(10);
        v = new Vector3(-s, 1f, 0f);
        ((Vector3) vb.position).set(v);
        vb.normal = new Vector3(0f, 0f, 1f);
        uv = new SdfShape(0f, 1f);
        vb.uv = uv;
        vdata = new VertexData(vb);
        verts.add(vdata);
        vb = new VertexBufferBuilder(10);
        v = new Vector3(s, 1f, 0f);
        ((Vector3) vb.position).set(v);
        vb.normal = new Vector3(0f, 0f, 1f);
        uv = new SdfShape(1f, 1f);
        vb.uv = uv;
        vdata = new VertexData(vb);
        verts.add(vdata);

        List<Integer> indices = new ArrayList<>();
        // Triangles (0,1,2) and (1,3,2) share the 1-2 diagonal and are both counter-clockwise seen
        // from +Z, matching the normals. For example, 0→1→2 goes (-0.5,0)→(0.5,0)→(-0.5,1).
        indices.add(0);
        indices.add(1);
        indices.add(2);
        indices.add(1);
        indices.add(3);
        indices.add(2);

        MeshPart part = new MeshPart();
        part.indices = Preconditions.checkNotNull(indices);
        // Both null checks run before target.mesh is assigned at the end, so a failure there
        // leaves the target's previous mesh in place.
        part.material = Preconditions.checkNotNull(renderable.c);
        MeshPart[] parts = new MeshPart[]{part};
        Matrix transform = MeshDefinition.TRANSFORM;
        new ArrayList<>();
        List<MeshPart> partsList = Arrays.asList(parts);

        MeshDefinition mesh = new MeshDefinition();
        mesh.engine = engine;
        mesh.vertices = Preconditions.checkNotNull(verts);
        mesh.parts = Preconditions.checkNotNull(partsList);
        target.mesh = mesh;
    }
}
