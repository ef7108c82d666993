/*
 * Invokes a reflected method with the first argument as the receiver and the rest as its
 * parameters, after the base checks the argument count.
 */
package com.zenmefen.game.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class ReflectiveCallable
	extends CallableBase
{
	@Override
	public final Object call(Object[] args)
		throws IllegalAccessException, InvocationTargetException
	{
		Illuminant.checkArgCount(
			this,
			args
		);
		Object[] rest;
		Object receiver = args[0];
		// For args [r, a, b], r is the receiver and [a, b] the parameters; a single argument gives
		// an empty parameter array.
		if (args.length <= 1)
		{
			rest = new Object[0];
		}
		else
		{
			rest = ArrayUtilsKt.copyRange(
				1,
				args.length,
				args
			);
		}
		return method.invoke(
			receiver,
			Arrays.copyOf(
				rest,
				rest.length
			)
		);
	}

	public ReflectiveCallable(Method method, List list)
	{
		super(
			method,
			list
		);
	}
}
