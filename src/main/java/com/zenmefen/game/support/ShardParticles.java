/*
 * Keeps three lists of scene objects, shards, debris beams and effects, all guarded by one lock,
 * and moves them forward once per update with the elapsed seconds. Each pass copies a list under
 * the lock and then works on the copy, so items can be removed from the real list during the loop.
 * Engine and scene calls are made outside the lock. The shard buffers must be set before release,
 * which destroys shards, beams, the beam material and both buffers in that order.
 */
package com.zenmefen.game.support;

import android.opengl.Matrix;

import com.google.android.filament.Engine;
import com.google.android.filament.IndexBuffer;
import com.google.android.filament.Material;
import com.google.android.filament.MaterialInstance;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;
import com.google.android.filament.VertexBuffer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Simulates falling shards and fading debris beams in a Filament scene.
 */
public final class ShardParticles {
    public final Engine engine;
    public final Scene scene;
    /**
     * Gives the ground height at an x, z point; shards stop falling there.
     */
    public final Terrain heightSource;
    /**
     * Must be assigned before release, which throws through LateInitChecks while it is still null.
     */
    public VertexBuffer shardVb;
    /**
     * Same rule as shardVb: release throws if it was never assigned.
     */
    public IndexBuffer shardIb;
    public Material shardMat;
    public MaterialInstance shardMatInst;

    /**
     * Scratch 4x4 matrix in android.opengl.Matrix's column-major layout, rebuilt for each
     * transform write, so update must not run on two threads at once.
     */
    public final float[] tm = new float[16];

    /**
     * Each shard owns its entity and material instance, and both are destroyed when it is removed.
     */
    public final ArrayList<Shard> shards = new ArrayList<>();
    // Debris beam entities
    public final ArrayList debris = new ArrayList();
    /**
     * Guards shards, debris and effects, but not the Filament calls made on their entities.
     */
    public final Object lock = new Object();

    /** Called when a shard lands. */
    public ComposableLambda3 onLanded;

    public ShardParticles(Engine engine, Scene scene, Terrain heightSource) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // set.
        engine.getClass();
        scene.getClass();
        heightSource.getClass();
        this.engine = engine;
        this.scene = scene;
        this.heightSource = heightSource;
    }

    public final void release() {
        // Remove all shards
        Iterable all;
        synchronized (lock) {
            // A snapshot is needed because removeShard removes from shards while this loop runs.
            all = CollectionUtil.snapshot(shards);
        }
        Iterator shIter = all.iterator();
        while (shIter.hasNext()) removeShard((Shard) shIter.next());

        // Remove debris
        ArrayList debrisCopy;
        synchronized (lock) {
            // Beam entities are destroyed from a copy; the real list is cleared afterwards in a
            // single locked step.
            debrisCopy = new ArrayList(debris);
        }
        Iterator debrisIter = debrisCopy.iterator();
        while (debrisIter.hasNext()) {
            BeamVisual b = (BeamVisual) debrisIter.next();
            scene.removeEntity(b.entity);
            engine.destroyEntity(b.entity);
        }
        synchronized (lock) { debris.clear(); }

        // The beam material is optional and only destroyed when one was set.
        if (beamMaterial != null) engine.destroyMaterialInstance(beamMaterial);
        if (shardVb == null) {
            LateInitChecks.throwUninitialized("shardVb");
            throw null;
        }
        engine.destroyVertexBuffer(shardVb);
        if (shardIb == null) {
            LateInitChecks.throwUninitialized("shardIb");
            throw null;
        }
        engine.destroyIndexBuffer(shardIb);
    }

    public final void removeShard(Shard shard) {
        shard.getClass();
        // The entity is taken out of the scene before it is destroyed, and the list entry is
        // dropped last under the lock.
        scene.removeEntity(shard.entity);
        engine.destroyEntity(shard.entity);
        engine.destroyMaterialInstance(shard.material);
        synchronized (lock) { shards.remove(shard); }
    }

    /**
     * Advances shard physics and fades out debris beams.
     */
    public final void update(float deltaTime) {
        // Update shard physics
        TransformManager tm2 = engine.getTransformManager();
        tm2.getClass();

        ArrayList shardsCopy;
        // Iterating a copy lets landing and removal run while other threads add shards.
        synchronized (lock) { shardsCopy = new ArrayList(shards); }
        Iterator iter = shardsCopy.iterator();
        while (iter.hasNext()) {
            Shard shard = (Shard) iter.next();
            // Age grows even for landed shards, though only shards still in flight use it for
            // spin.
            shard.age += deltaTime;

            // Landed shards skip physics and transform writes, so they stay in their last pose.
            if (shard.landed) continue; // skip landed shards

            // Drag is applied once per update, whatever deltaTime is: 60 updates shrink horizontal
            // speed to about 0.98^60, near 0.30 of its start value.
            float drag = 0.98f;
            shard.vx *= drag;
            shard.vz *= drag;
            // Gravity of 9.8 units per second squared is added to the velocity before the position
            // moves; with deltaTime 0.016, vy drops by about 0.157 each step.
            shard.vy += -9.8f * deltaTime;

            shard.x += shard.vx * deltaTime;
            shard.y += shard.vy * deltaTime;
            shard.z += shard.vz * deltaTime;

            // Ground height is sampled at the new x, z, so a shard that reaches or passes it this
            // step snaps onto the surface.
            float groundY = heightSource.heightAt(shard.x, shard.z);
            if (shard.y <= groundY) {
                shard.y = groundY;
                // Setting landed makes onLanded fire once per shard, since later updates skip this
                // block.
                shard.landed = true;
                shard.vx = 0f;
                shard.vy = 0f;
                shard.vz = 0f;

                ComposableLambda3 cb = onLanded;
                if (cb != null) cb.invoke(shard.x, shard.y, shard.z);
            }

            int inst = tm2.getInstance(shard.entity);
            // Filament returns instance 0 for an entity with no transform component, and then no
            // transform is written.
            if (inst != 0) {
                Matrix.setIdentityM(tm, 0);
                Matrix.translateM(tm, 0, shard.x, shard.y, shard.z);
                // Spin in degrees grows with age; at age 0.5 the shard is turned 100 degrees about
                // the (1, 1, 0) axis.
                float spin = shard.age * 200f;
                Matrix.rotateM(tm, 0, spin, 1f, 1f, 0f);
                tm2.setTransform(inst, tm);
            }
        }

        // Update debris beam visuals (fade out)
        ArrayList debrisCopy;
        synchronized (lock) { debrisCopy = new ArrayList(debris); }
        Iterator debrisIter = debrisCopy.iterator();
        while (debrisIter.hasNext()) {
            BeamVisual b = (BeamVisual) debrisIter.next();
            b.life -= deltaTime;
            // A beam whose life reaches zero or less is removed from the scene, destroyed and
            // dropped from the list, and then skips the scaling below.
            if (b.life <= 0f) {
                scene.removeEntity(b.entity);
                engine.destroyEntity(b.entity);
                synchronized (lock) { debris.remove(b); }
                continue;
            }
            // Shrink beams as they die
            int inst = tm2.getInstance(b.entity);
            if (inst != 0) {
                // With a beam that starts at life 0.5 the scale goes from 1 down to 0; at life
                // 0.25 it is 0.5, giving a cross-section of 0.05.
                float scale = b.life / 0.5f; // normalize to starting lifetime
                Matrix.setIdentityM(tm, 0);
                // The beam is placed at the midpoint between its start and end points.
                float midX = (b.startX + b.endX) / 2f;
                float midY = (b.startY + b.endY) / 2f;
                float midZ = (b.startZ + b.endZ) / 2f;
                Matrix.translateM(tm, 0, midX, midY, midZ);
                // Only x and y shrink; the z scale stays at 1.
                Matrix.scaleM(tm, 0, 0.1f * scale, 0.1f * scale, 1f);
                tm2.setTransform(inst, tm);
            }
        }
    }

    /** The material of the beams that pull a settled shard back to its unit. */
    public MaterialInstance beamMaterial;

    /** The tactical effects on the scene, each owned by a unit. */
    public final ArrayList<TacticalEffect> effects = new ArrayList<>();

    public final void removeEffect(TacticalEffect effect) {
        // The entity is removed from the scene before it is destroyed; the material instance is
        // destroyed only when the effect has one, and the list entry is dropped last under the
        // lock.
        scene.removeEntity(effect.getEntity());
        engine.destroyEntity(effect.getEntity());
        if (effect.getMaterial() != null) engine.destroyMaterialInstance(effect.getMaterial());
        synchronized (lock) { effects.remove(effect); }
    }
}
