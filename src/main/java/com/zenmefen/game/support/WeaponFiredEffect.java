/*
 * A coroutine body that sends a WEAPON_FIRED broadcast from the shooter to the target point
 * through the activity's renderer. invoke uses create to build a fresh instance bound to the given
 * continuation and runs invokeSuspend on it right away. invokeSuspend always returns Unit, so the
 * effect is complete when invoke returns. The activity's renderer must be initialized before each
 * broadcast is sent.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

// Shows a WEAPON_FIRED effect and, when the target was destroyed, a debris burst plus a log line
public final class WeaponFiredEffect extends SuspendingBlock implements BinaryFunction {
    public final PhysicsEngine.UnitSnapshot shooter;
    public final double targetX;
    public final double targetZ;
    public final String variant;
    public final VfxTestActivity activity;
    public final boolean targetDestroyed;
    public final PhysicsEngine.UnitSnapshot target;

    public WeaponFiredEffect(PhysicsEngine.UnitSnapshot unitSnapshot, double d, double d2, String str, VfxTestActivity vfxTestActivity, boolean z, PhysicsEngine.UnitSnapshot battlePlayer, Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.shooter = unitSnapshot;
        this.targetX = d;
        this.targetZ = d2;
        this.variant = str;
        this.activity = vfxTestActivity;
        this.targetDestroyed = z;
        this.target = battlePlayer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before anything is sent.
        Results.throwOnFailure(result);
        String shooterId = this.shooter.getId();
        // The shot starts at the shooter's x and z at height 1.2 and ends at targetX, targetZ at
        // height 0.
        VfxBroadcast vfxBroadcast = new VfxBroadcast("WEAPON_FIRED", new Vector3Snapshot(this.shooter.getX(), 1.2d, this.shooter.getZ()), new Vector3Snapshot(this.targetX, 0.0d, this.targetZ), this.variant, shooterId, null, null, null, null, null, null, null, null, null, null, 524256);
        MapScene renderer = this.activity.renderer;
        // renderer is read from the activity before each broadcast; if it is null, the
        // uninitialized error is raised before any effect is sent.
        if (renderer == null) {
            Strings.throwUninitialized("renderer");
            throw null;
        }
        renderer.handleVfxBroadcast(vfxBroadcast);
        // The target is read only when it was destroyed.
        if (this.targetDestroyed) {
            String victimId = ((PhysicsEngine.UnitSnapshot) this.target).getId();
            // The burst is placed at the target's x and z at height 0.8 and uses the same variant
            // as the shot.
            VfxBroadcast victimDestroy = new VfxBroadcast("DEBRIS_BURST", new Vector3Snapshot(((PhysicsEngine.UnitSnapshot) this.target).getX(), 0.8d, ((PhysicsEngine.UnitSnapshot) this.target).getZ()), null, this.variant, victimId, null, null, null, null, null, null, null, null, null, null, 524260);
            MapScene renderer2 = this.activity.renderer;
            // The field is read again here; if it is null now, the WEAPON_FIRED effect has already
            // been sent, but the burst and the log line are not.
            if (renderer2 == null) {
                Strings.throwUninitialized("renderer");
                throw null;
            }
            renderer2.handleVfxBroadcast(victimDestroy);
            // The log line names the shooter, then the target, after an explosion emoji.
            this.activity.logTelemetry("💥 " + this.shooter.getName() + " DESTROYED " + ((PhysicsEngine.UnitSnapshot) this.target).getName() + "!");
        }
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        // Copies every captured field into the new instance, so each run gets its own coroutine
        // state; the first argument is not used.
        return new WeaponFiredEffect(this.shooter, this.targetX, this.targetZ, this.variant, this.activity, this.targetDestroyed, this.target, resumableContinuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object resumableContinuation) {
        // invokeSuspend is called directly with Unit as the resumed value, so it runs on the
        // caller's thread within this call; its return value is dropped and Unit is returned.
        WeaponFiredEffect weaponFiredEffect = (WeaponFiredEffect) create((CoroutineScope) coroutineScope, (Continuation) resumableContinuation);
        kotlin.Unit unit2 = Unit2.INSTANCE;
        weaponFiredEffect.invokeSuspend(unit2);
        return unit2;
    }
}
