/*
 * Sends text as one websocket text frame from a coroutine body and ignores exceptions from the
 * send. create copies the lambda with a new completion, and invoke builds a fresh copy and starts
 * it. With label 0, the body builds the frame and starts the send. With label 1, it handles the
 * resume after a send that suspended.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SendTextFrameLambda(
    val session: WebSocketSession,
    val text: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SendTextFrameLambda(session, text, completion as Continuation<Any?>)
    }
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as SendTextFrameLambda).invokeSuspend(Result.success<Any?>(Unit))
    }
    override fun invokeSuspend(result: Result<Any?>): Any? = resumeBody(rawResult(result)); fun resumeBody(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, a failed send result is discarded and the body ends with Unit.
            try {
                ResultChecks.throwOnFailure(result)
            } catch (e: Exception) {
                // A failed send is ignored.
            }
        } else {
            ResultChecks.throwOnFailure(result)
            val sent: Any? = try {
                val frame = Frame.Text(text)
                // label is set before the send starts so that a later resume takes the label 1
                // branch.
                label = 1
                // The send runs directly with this lambda as its continuation. If it finishes
                // without suspending, the body falls through to return Unit.
                suspend { session.send(frame) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
            } catch (e: Exception) {
                // An exception while building the frame or starting the send ends the body with
                // Unit.
                return Unit
            }
            if (sent === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
