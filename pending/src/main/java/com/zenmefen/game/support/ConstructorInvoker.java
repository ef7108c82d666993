/*
 * Calls a reflected constructor with a bound receiver placed ahead of each caller's arguments.
 * parameterTypes decides which generic parameter types BaseBinding sees, and call checks args with
 * GeneralUtils.checkArgCount before it builds the full argument list.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.dy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ConstructorInvoker extends BaseBinding implements dy {
	// kind 1 keeps every generic parameter type; other kinds drop the first and the last one
	private static Type[] parameterTypes(Constructor<?> constructor, int kind) {
		Type[] params = constructor.getGenericParameterTypes();
		if (kind == 1) {
			return params;
		}
		// With two or fewer parameters nothing lies between the first and the last, so an empty
		// array is returned. For (A, B, C) only B is kept.
		return params.length <= 2
				? new Type[0]
				: (Type[]) ArrayUtils.copyOfRange(1, params.length - 1, params);
	}

	public ConstructorInvoker(Constructor<?> constructor, Object thisValue, int kind) {
		super(constructor, constructor.getDeclaringClass(), null,
				parameterTypes(constructor, kind));
		this.kind = kind;
		this.receiver = thisValue;
	}

	@Override
	public final Object call(Object[] args)
			throws IllegalAccessException, InvocationTargetException, InstantiationException {
		switch (kind) {
			// Kind 0 passes receiver, then the caller's arguments, then a trailing null. Arguments
			// a and b become newInstance(receiver, a, b, null).
			case 0: {
				GeneralUtils.checkArgCount(this, args);
				Constructor<?> ctor = (Constructor<?>) member;
				PathBuilder al = new PathBuilder(3);
				al.add(receiver);
				al.spread(args);
				al.add(null);
				ArrayList items = al.items;
				return ctor.newInstance(items.toArray(new Object[items.size()]));
			}

			// Every other kind passes receiver followed by the caller's arguments, with no
			// trailing slot.
			default: {
				GeneralUtils.checkArgCount(this, args);
				Constructor<?> ctor = (Constructor<?>) member;
				PathBuilder al = new PathBuilder(2);
				al.add(receiver);
				al.spread(args);
				ArrayList items = al.items;
				return ctor.newInstance(items.toArray(new Object[items.size()]));
			}
		}
	}

	public final int kind;
	public final Object receiver;
}
