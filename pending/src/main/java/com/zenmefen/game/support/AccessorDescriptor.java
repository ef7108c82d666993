/*
 * Contract for a callable that is also an expression node and exposes its fields, accessor refs,
 * original form and overridden descriptors; substitute yields a descriptor rewritten by a type
 * substitution.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public interface AccessorDescriptor extends CallableDescriptor, ExpressionNode {
    ExtendedTypeAdapter getBackingField();

    ExtendedTypeAdapter getAuxiliaryField();

    GetterRef getGetter();

    SetterRef getSetter();

    AccessorDescriptor getOriginal();

    boolean isExternal();

    AccessorDescriptor substitute(TypeSubstitution descriptorSubstitutor);

    ArrayList getOverriddenDescriptors();
}
