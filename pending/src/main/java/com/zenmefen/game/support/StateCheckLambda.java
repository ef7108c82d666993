/*
 * Holds two suspend predicates in one class, chosen by variant. Variant 0 tests whether a
 * LifecycleState is ShutDown, and any other variant tests whether a StartPhase differs from START.
 * invoke builds a fresh instance through create, which stores the argument in value, then runs
 * invokeSuspend on that copy with the unit value and returns its Boolean. The instance that
 * receives invoke is never itself given a value.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class StateCheckLambda extends SuspendBlock implements BinaryFunction {
    public Object value;
    public final int variant;

    public StateCheckLambda(int i, Continuation resumableContinuation, int i2) {
        super(i, resumableContinuation);
        this.variant = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        // Both branches differ only in the variant copied to the new instance, and create always
        // passes 2 as the first argument.
        switch (this.variant) {
            case 0:
                StateCheckLambda stateCheckLambda = new StateCheckLambda(2, resumableContinuation, 0);
                stateCheckLambda.value = obj;
                return stateCheckLambda;
            default:
                StateCheckLambda stateCheckLambda2 = new StateCheckLambda(2, resumableContinuation, 1);
                stateCheckLambda2.value = obj;
                return stateCheckLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (i) {
            case 0:
                // The cast picks the argument type by variant, so a StartPhase given to variant 0
                // throws ClassCastException.
                return ((StateCheckLambda) create((LifecycleState) obj, (Continuation) obj2)).invokeSuspend(unit2);
            default:
                return ((StateCheckLambda) create((StartPhase) obj, (Continuation) obj2)).invokeSuspend(unit2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        boolean z = false;
        switch (i) {
            case 0:
                // A failed resume value is rethrown before the stored state is read.
                ResultChecks.throwOnFailure(obj);
                LifecycleState state = (LifecycleState) this.value;
                // A null value compares unequal here, so variant 0 yields false for it.
                if (state == LifecycleState.ShutDown) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                ResultChecks.throwOnFailure(obj);
                // Any phase other than START, null included, yields true.
                if (((StartPhase) this.value) != StartPhase.START) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
