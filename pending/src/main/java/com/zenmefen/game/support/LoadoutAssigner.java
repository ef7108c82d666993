/*
 * Sets up the first team assignment for the championship loadout screen as a coroutine body. When
 * the roster state already holds profiles, it applies the first profile to the shared assignment
 * map and id queue and records that profile's name as the selected team. Otherwise it fills the
 * map itself from the drone list. The captured states are read when the body runs, not when it is
 * built.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;

import java.util.List;

public final class LoadoutAssigner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChampionshipLoadoutActivity activity;
    public final AssignmentMap assignments;
    public final ActionQueue assignedIds;
    public final List drones;
    public final int fieldSize;
    public final MutableState roster;
    public final MutableState selectedTeam;

    public LoadoutAssigner(ChampionshipLoadoutActivity championshipLoadoutActivity, AssignmentMap map, ActionQueue queue, List list, int fieldSize, MutableState settableValue, MutableState settableValue2, Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.activity = championshipLoadoutActivity;
        this.assignments = map;
        this.assignedIds = queue;
        this.drones = list;
        this.fieldSize = fieldSize;
        this.roster = settableValue;
        this.selectedTeam = settableValue2;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        // Each coroutine start gets a fresh copy that shares the same map, queue, list and states.
        return new LoadoutAssigner(this.activity, this.assignments, this.assignedIds, this.drones, this.fieldSize, this.roster, this.selectedTeam, resumableContinuation);
    }

    @Override
    public final Object invoke(Object coroutineScope2, Object resumableContinuation) {
        // Builds the copy and runs its body at once with Unit; the result is always Unit.
        LoadoutAssigner assigner = (LoadoutAssigner) create((CoroutineScope) coroutineScope2, (Continuation) resumableContinuation);
        kotlin.Unit unit2 = Unit2.INSTANCE;
        assigner.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        // A failed resume result is rethrown before any assignment is touched.
        ResultKt.throwOnFailure(obj);
        // A non-empty roster wins over the default split; first() is only reached because the list
        // was checked as non-empty.
        if (!((List) this.roster.getValue()).isEmpty()) {
            LoadoutActivityCompanion companion = ChampionshipLoadoutActivity.Companion;
            ChampionshipLoadoutActivity.applyProfile((ChampionshipProfile) CollectionUtils.first((List) this.roster.getValue()), this.assignments, this.assignedIds);
            this.selectedTeam.setValue(((ChampionshipProfile) CollectionUtils.first((List) this.roster.getValue())).name);
        } else {
            // The fielded drones alternate between the two squads, the rest go to the reserve.
            int index = 0;
            // Example with fieldSize 3 and drones a, b, c, d: index 0, 1 and 2 give a ALPHA, b
            // BRAVO and c ALPHA, and all three ids are queued; d is then marked RESERVE and is not
            // queued.
            for (Object obj2 : CollectionUtils.take(this.drones, this.fieldSize)) {
                int next = index + 1;
                // index only turns negative after int overflow, which throwIndexOverflow reports;
                // the throw null stops the branch from going on.
                if (index < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }

                KineticDataEngine.Drone d = (KineticDataEngine.Drone) obj2;

                this.assignments.put(d.getId(), index % 2 == 0 ? "ALPHA" : "BRAVO");
                this.assignedIds.add(d.getId());
                index = next;
            }
            for (Object obj3 : CollectionUtils.drop(this.drones, this.fieldSize)) {
                this.assignments.put(((KineticDataEngine.Drone) obj3).getId(), "RESERVE");
            }
        }

        return unit2;
    }
}
