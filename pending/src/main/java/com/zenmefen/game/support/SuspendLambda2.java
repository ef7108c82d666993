/*
 * Runs a suspend block that finishes at once, with the variant picking which receiver and value
 * types invoke expects. invoke makes a fresh instance carrying the caller's continuation and the
 * same variant, then calls invokeSuspend, which rethrows a failed result and otherwise returns
 * Unit without suspending.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendLambda2 extends SuspendLambda
	implements BlockConsumer
{
	public final int variant;

	public SuspendLambda2(int arity, Continuation completion, int variant)
	{
		super(arity, completion);

		this.variant = variant;
	}

	@Override
	public final Object invoke(Object receiver, Object value, Object continuationArg)
	{
		// Variant 0 expects a CoroutineScope and PackedVector, 1 a CoroutineScope and Number, any
		// other a ThrottledDensity and PackedVector; a mismatched argument throws
		// ClassCastException.
		switch (this.variant)
		{
			case 0:
			{
				CoroutineScope scope = (CoroutineScope) receiver;
				long offset = ((PackedVector) value).bits;
				Continuation continuation = (Continuation) continuationArg;
				// The new instance is built with arity 3 and resumed with Unit, so no state is
				// shared between calls.
				return new SuspendLambda2(3, continuation, 0).invokeSuspend(Unit2.INSTANCE);
			}
			case 1:
			{
				CoroutineScope scope = (CoroutineScope) receiver;
				float offset = ((Number) value).floatValue();
				Continuation continuation = (Continuation) continuationArg;
				return new SuspendLambda2(3, continuation, 1).invokeSuspend(Unit2.INSTANCE);
			}
			default:
			{
				ThrottledDensity density = (ThrottledDensity) receiver;
				long size = ((PackedVector) value).bits;
				Continuation continuation = (Continuation) continuationArg;
				return new SuspendLambda2(3, continuation, 2).invokeSuspend(Unit2.INSTANCE);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		switch (variant)
		{
			case 0:
			{
				ResultKt.throwIfFailure(result);
				return Unit2.INSTANCE;
			}
			case 1:
			{
				ResultKt.throwIfFailure(result);
				return Unit2.INSTANCE;
			}
			default:
			{
				ResultKt.throwIfFailure(result);
				return Unit2.INSTANCE;
			}
		}
	}
}
