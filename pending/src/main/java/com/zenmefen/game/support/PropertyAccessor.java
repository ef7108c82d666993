/*
 * Reads a property through its getter handle. get wraps the receiver in a one-element argument
 * array and invokes the getter's call.
 */
package com.zenmefen.game.support;

public class PropertyAccessor extends PropertyReferenceBase {
	public PropertyAccessor(DeclarationOwner propertyAccessor, String name, String signature) {
		// The flags are 0 when the owner is a ClassHandle and 1 otherwise. The owner must be a
		// ClassBackedOwner, or the cast fails.
		super(propertyAccessor instanceof ClassHandle ? 0 : 1, ((ClassBackedOwner)propertyAccessor).getJavaClass(), ReferenceDefaults.NO_RECEIVER, name, signature);
	}

	@Override
	public Object get(Object property) {
		GetterHandle propertyAccessor = this.getGetter();
		Object[] args = new Object[] { property };
		return ((CallableHandle)propertyAccessor).call(args);
	}

	public PropertyAccessor(int flags, Class ownerClass, Object receiver, String name, String signature) {
		super(flags, ownerClass, receiver, name, signature);
	}
}
