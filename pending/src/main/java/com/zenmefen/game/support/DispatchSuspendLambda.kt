/*
 * Runs a coroutine body that collects the owner's flow into a SourceCollector, which forwards to
 * the queue. The collector is given 0 when variant is 0 and 1 otherwise. create copies the lambda
 * with a new completion, and invoke builds a fresh copy and starts it. label records whether the
 * body has already started collecting.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DispatchSuspendLambda(val owner: ChannelSink, val queue: ActionQueue, completion: Continuation<Any?>?, val variant: Int) :
    SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return if (variant != 0) {
            // Any nonzero variant is copied as 1, so copies only ever carry 0 or 1.
            DispatchSuspendLambda(owner, queue, completion as Continuation<Any?>, 1)
        } else {
            DispatchSuspendLambda(owner, queue, completion as Continuation<Any?>, 0)
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DispatchSuspendLambda).invokeSuspend(Result.success<Any?>(Unit))
    }

    /**
     * label 0 is the first run. label 1 is a resume after collect, which rethrows a failure or
     * else ends with Unit. Any other label is reported as an illegal state.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = resumeBody(rawResult(result)); fun resumeBody(result: Any?): Any? {
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        val flow = owner.flow
        val collector = SourceCollector(queue, if (variant == 0) 0 else 1)
        // label is set before collect so that a later resume takes the label 1 branch instead of
        // collecting again.
        label = 1
        SharedFlowEmitter.collect(flow, collector, this)
        // The collection does not complete normally, so this always suspends.
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }
}
