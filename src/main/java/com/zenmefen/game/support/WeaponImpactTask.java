/*
 * Kotlin coroutine lambda of two arguments that shows one weapon impact effect. create copies the
 * captured shooter, jitter offsets, shooter type and activity onto a new task bound to the given
 * completion. invoke builds that task and runs invokeSuspend at once, returning Unit.
 * invokeSuspend first passes the incoming result to gk4.s. It then builds a WEAPON_IMPACT
 * VfxBroadcast at the jitter point, tagged with the shooter type and id, and passes it to the
 * activity's renderer.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

import com.zenmefen.game.support.gk4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

// Coroutine body that shows a weapon impact effect at the jittered hit point.
public final class WeaponImpactTask extends SuspendingBlock implements Function2<Object, Object, Object> {
    public final PhysicsEngine.UnitSnapshot shooter;
    public final double jitterX;
    public final double jitterZ;
    public final String shooterType;
    public final VfxTestActivity activity;

    public WeaponImpactTask(PhysicsEngine.UnitSnapshot shooter, double jitterX, double jitterZ, String shooterType, VfxTestActivity activity, Continuation completion) {
        // The 2 is the lambda's arity, matching Function2.
        super(2, completion);
        this.shooter = shooter;
        this.jitterX = jitterX;
        this.jitterZ = jitterZ;
        this.shooterType = shooterType;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WeaponImpactTask(this.shooter, this.jitterX, this.jitterZ, this.shooterType, this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        WeaponImpactTask task = (WeaponImpactTask) create(scope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The value from invokeSuspend is discarded, so invoke always returns Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gk4.s(result);
        // The impact height is fixed at 0.8 and only the x and z offsets vary. The null arguments
        // leave the other broadcast fields unset.
        VfxBroadcast impactVfx = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(this.jitterX, 0.8d, this.jitterZ), null, this.shooterType, this.shooter.getId(), null, null, null, null, null, null, null, null, null, null, 524260);
        // The renderer field is read once into a local, so the null check and the call use the
        // same reference.
        MapScene tacticalRenderer = this.activity.renderer;
        if (tacticalRenderer != null) {
            tacticalRenderer.handleVfxBroadcast(impactVfx);
            return kotlin.Unit.INSTANCE;
        }
        // The renderer must be assigned before this runs. Otherwise control goes to Intrinsics.throwUninitializedPropertyAccessException and then
        // to the throw.
        Intrinsics.throwUninitializedPropertyAccessException("renderer");
        throw null;
    }
}
