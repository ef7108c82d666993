/*
 * Adapts a java.lang.reflect.Method to the member model of ReflectMemberBase. It turns the
 * method's generic return type, parameters and type variables into wrapper objects. The wrapped
 * Method is fixed at construction, and each query builds new wrappers from it.
 */
package com.zenmefen.game.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public final class ReflectMethodWrapper extends ReflectMemberBase implements TypeParameterOwner {
    public final Method method;

    public ReflectMethodWrapper(Method method) {
        super();
        // A null method is rejected with NullPointerException before it is stored.
        method.getClass();
        this.method = method;
    }

    @Override
    public final Member getMember() {
        return method;
    }

    public final TypeWrapper getReturnType() {
        Type genericReturnType = method.getGenericReturnType();
        genericReturnType.getClass();
        // Types are classified in this order. Primitive classes, including void, become
        // PrimitiveTypeWrapper. Generic arrays and array classes become ArrayTypeWrapper.
        // Wildcards become WildcardTypeWrapper. Anything else, such as String or List<String>,
        // becomes ClassifierTypeWrapper. For example, int[] and T[] both take the array branch.
        boolean isClass = genericReturnType instanceof Class;
        if (isClass) {
            Class returnClass = (Class) genericReturnType;
            if (returnClass.isPrimitive()) {
                return new PrimitiveTypeWrapper(returnClass);
            }
        }
        if (!(genericReturnType instanceof GenericArrayType) && (!isClass || !((Class) genericReturnType).isArray())) {
            if (genericReturnType instanceof WildcardType) {
                return new WildcardTypeWrapper((WildcardType) genericReturnType);
            }
            return new ClassifierTypeWrapper(genericReturnType);
        }
        return new ArrayTypeWrapper(genericReturnType);
    }

    public final List getParameters() {
        Method method = this.method;
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        genericParameterTypes.getClass();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        parameterAnnotations.getClass();
        // The generic parameter types, the per-parameter annotations and the varargs flag all come
        // from the same Method and go to the inherited buildValueParameters.
        return buildValueParameters(genericParameterTypes, (Annotation[][]) parameterAnnotations, method.isVarArgs());
    }

    @Override
    public final ArrayList getTypeParameters() {
        TypeVariable<Method>[] typeParameters = method.getTypeParameters();
        typeParameters.getClass();
        // The list holds one wrapper per declared type variable, in declaration order. A
        // non-generic method yields an empty list.
        ArrayList list = new ArrayList<>(typeParameters.length);
        for (TypeVariable<Method> variable : typeParameters) {
            list.add(new TypeVariableWrapper(variable));
        }
        return list;
    }
}
