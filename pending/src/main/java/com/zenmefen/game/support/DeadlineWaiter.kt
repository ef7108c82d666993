/*
 * Suspends until a pointer press arrives whose uptime is at least 40 ms past the uptime of
 * previousChange, and returns that press. Earlier presses are discarded. invoke makes a fresh copy
 * bound to the given scope and starts it. On the first run invokeSuspend computes the deadline; on
 * a resume it checks the press that was delivered. Before each wait the deadline, scope and label
 * are saved in fields so a later resume continues with the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zenmefen.game.support

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/** Waits for the next press that comes at least 40 ms after [previousChange]. */
class DeadlineWaiter(
    val previousChange: PointerChange,
    completion: Continuation<*>?
) : RestrictedSuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Absolute uptime in milliseconds that a press must reach; it is kept here across each
     * suspension.
     */
    var deadline = 0L
    /**
     * 0 before the first run and 1 while waiting inside awaitPress; invokeSuspend throws on any
     * other value.
     */
    var label = 0
    var scope: Any? = null

    /**
     * The copy keeps previousChange and takes value as its pointer scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val waiter = DeadlineWaiter(previousChange, completion)
        waiter.scope = value
        return waiter as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as DeadlineWaiter).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        val deadline: Long
        val scope: PointerScope
        var change: PointerChange
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            deadline = this.deadline
            scope = this.scope as PointerScope
            change = result.getOrThrow() as PointerChange
            // A resumed press is returned only if it reaches the deadline; an earlier one falls
            // through to wait again.
            if (change.uptimeMillis >= deadline) {
                return change
            }
        } else {
            result.getOrThrow()
            scope = this.scope as PointerScope
            val reference = previousChange.uptimeMillis
            scope.viewConfiguration
            // Example: a previous change at uptime 1000 gives deadline 1040, so a press at 1030 is
            // skipped and one at 1045 is returned.
            deadline = 40L + reference
        }
        // Ignore presses that arrive before the deadline.
        do {
            this.scope = scope
            this.deadline = deadline
            this.label = 1
            // If awaitPress returns a press without suspending, the loop tests it at once and
            // waits again if it is too early.
            val next = PointerAwaits.awaitPress(scope, this, 3)
            val suspended = COROUTINE_SUSPENDED
            if (next === suspended) {
                return suspended
            }
            change = next as PointerChange
        } while (change.uptimeMillis < deadline)
        return change
    }
}
