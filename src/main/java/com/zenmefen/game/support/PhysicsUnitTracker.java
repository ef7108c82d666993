/*
 * A coroutine body that scans the latest physics snapshot for tracked units and raises damage and
 * firing alerts. A unit is tracked when its team equals $teamName, or when the broadcast is in
 * championship mode and its team is "host". For each live tracked unit, hp and ammo are compared
 * with the values stored in $lastHp and $lastAmmo on the previous run. A drop writes an expiry
 * time into one of the two AssignmentMaps, and a damage drop also sets the alert position and time
 * states. The current values then replace the stored ones. The body has no suspension point, so
 * each invocation runs to completion.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Map;

public final class PhysicsUnitTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssignmentMap $ammoAlertExpiry;
    public final MutableState $alertTime;
    public final MutableState $alertPosition;
    public final Map<String, Integer> $lastAmmo;
    public final Map<String, Double> $lastHp;
    public final PhysicsStateBroadcast $stateBroadcast;
    public final AssignmentMap $hpAlertExpiry;
    public final String $teamName;

    public PhysicsUnitTracker(PhysicsStateBroadcast broadcast, String teamName, Map<String, Double> lastHp, AssignmentMap hpAlertExpiry, Map<String, Integer> lastAmmo, AssignmentMap ammoAlertExpiry, MutableState alertPosition, MutableState alertTime, Continuation continuation) {
        super(2, continuation);
        this.$stateBroadcast = broadcast;
        this.$teamName = teamName;
        this.$lastHp = lastHp;
        this.$hpAlertExpiry = hpAlertExpiry;
        this.$lastAmmo = lastAmmo;
        this.$ammoAlertExpiry = ammoAlertExpiry;
        this.$alertPosition = alertPosition;
        this.$alertTime = alertTime;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The maps and states are passed by reference, so every run reads and updates the same
        // shared tracking data.
        return new PhysicsUnitTracker(this.$stateBroadcast, this.$teamName, this.$lastHp, this.$hpAlertExpiry, this.$lastAmmo, this.$ammoAlertExpiry, this.$alertPosition, this.$alertTime, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so no coroutine state carries over between runs; only
        // the shared maps and states do.
        PhysicsUnitTracker tracker = (PhysicsUnitTracker) create((CoroutineScope) obj, (Continuation) obj2);
        tracker.invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PhysicsEngine.PhysicsSnapshot snapshotData;
        ResultKt.throwOnFailure(obj);
        PhysicsStateBroadcast physicsStateBroadcast = this.$stateBroadcast;
        // With no broadcast or no data yet, the run does nothing.
        if (physicsStateBroadcast != null && (snapshotData = physicsStateBroadcast.getData()) != null) {
            Iterable units = snapshotData.getUnits();
            if (units != null) {
                for (PhysicsEngine.UnitSnapshot u : (Iterable<PhysicsEngine.UnitSnapshot>) units) {
                    // Own team's units, plus the host's units in championship mode.
                    if (Strings.areEqual(u.getTeam(), this.$teamName) || (physicsStateBroadcast != null && physicsStateBroadcast.isChampionship() && Strings.areEqual(u.getTeam(), "host"))) {
                        // Destroyed units are skipped entirely, so their stored hp and ammo keep
                        // their last live values.
                        if (!u.getDestroyed()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Double previousHp = this.$lastHp.get(u.getId());
                            // hp must fall by more than 0.5: a previous 10.0 and a current 9.6
                            // give no alert, while 9.4 does. A unit seen for the first time has no
                            // previous value and raises no alert.
                            if (previousHp != null && u.getHp() < previousHp.doubleValue() - 0.5d) {
                                LocalizedString position = new LocalizedString(new Float(u.getX()), new Float(u.getZ()));
                                // Only x and z are kept; when several units drop in one run, the
                                // last one processed sets the position and time.
                                this.$alertPosition.setValue(position);
                                Long l = new Long(currentTimeMillis);
                                this.$alertTime.setValue(l);
                                // The damage alert for this unit expires 1200 ms after this run's
                                // timestamp.
                                this.$hpAlertExpiry.put(u.getId(), new Long(currentTimeMillis + 1200));
                            }
                            this.$lastHp.put(u.getId(), new Double(u.getHp()));
                            int i = u.getAmmo();
                            Integer previousAmmo = this.$lastAmmo.get(u.getId());
                            // Any ammo decrease, even by one, sets a 500 ms expiry; equal or
                            // higher ammo sets none.
                            if (previousAmmo != null && i < previousAmmo.intValue()) {
                                this.$ammoAlertExpiry.put(u.getId(), new Long(currentTimeMillis + 500));
                            }
                            this.$lastAmmo.put(u.getId(), new Integer(i));
                        }
                    }
                }
            }
        }
        return Unit2.INSTANCE;
    }
}
