/*
 * Resolves the JVM member behind a reflected callable and wraps it in a caller object, with kind
 * choosing between two resolutions. Both read the callable's declaration and classify it through
 * FieldRefs.getFieldRef. Each kind of reference then leads to a constructor, a method, a stored
 * member or a CallableInfo description. Kind 0 uses positional call mode, passes false to the
 * caller factories and throws when no member is found. Any other kind uses call-by-name mode,
 * passes true and returns null when nothing is found. All throwables leave invoke unchanged
 * through sneakyThrow.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ReflectiveCallerFunction implements ClickAction {
    /**
     * 0 selects the positional resolution in invoke; any other value selects the call-by-name
     * resolution.
     */
    public final int kind;
    /**
     * Supplies the declaration, container, owner, parameters and caller factories that both
     * branches read.
     */
    public final ReflectiveCallable callable;

    public ReflectiveCallerFunction(ReflectiveCallable callable, int kind) {
        this.kind = kind;
        this.callable = callable;
    }

    @Override
    public final Object invoke() {
        try {
            Object objNewInstance = null;
            switch (this.kind) {
                case 0: {
                    Object container = this.callable.container;
                    ClassRef baseClass = FieldRefs.baseClass;
                    // Each instanceof branch below handles one reference kind, and any other kind
                    // goes to throwUnsupportedOperation.
                    ScopeParts fieldRef = FieldRefs.getFieldRef(this.callable.getDeclaration());
                    CallMode callMode = CallMode.POSITIONAL_CALL;
                    if (fieldRef instanceof ConstructorRef) {
                        // Inner constructors are not looked up reflectively. The result only
                        // records the container class, the parameter names in declaration order
                        // and the call mode.
                        if (this.callable.isInner()) {
                            Class javaClass = container.getJavaClass();
                            Iterable parameters = this.callable.getParameters();
                            ArrayList collectionSizeOrDefault = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(parameters, 10));
                            for (NamedParameter parameter : (Iterable<NamedParameter>) parameters) {
                                String name = ((ParameterWithName) parameter).getName();
                                // getClass() here fails fast with a NullPointerException on a null
                                // name, before the name is stored.
                                name.getClass();
                                collectionSizeOrDefault.add(name);
                            }
                            return new CallableInfo(javaClass, collectionSizeOrDefault, callMode);
                        }
                        String str = ((ConstructorRef) fieldRef).member.signature;
                        container.getClass();
                        str.getClass();
                        Class javaClass2 = container.getJavaClass();
                        // The parameter types come from the container, matched against the
                        // constructor's signature string.
                        ArrayList arrayListConstructorTypes = (ArrayList) container.getConstructors(str, false).parameterTypes;
                        try {
                            Class[] types = (Class[]) arrayListConstructorTypes.toArray(new Class[0]);
                            // Looks up the exact declared constructor. If none matches,
                            // objNewInstance stays null, and the check after the branches throws
                            // CallerResolutionException.
                            objNewInstance = javaClass2.getDeclaredConstructor(Arrays.copyOf(types, types.length));
                        } catch (NoSuchMethodException e) {
                            // no matching constructor; reported below
                        }
                    } else if (fieldRef instanceof MethodRef) {
                        Declaration currentDeclaration = this.callable.getDeclaration();
                        Declaration declaration = currentDeclaration.getContainer();
                        declaration.getClass();
                        // A function in a companion whose declaration reports defaults gets its
                        // own CallerImpl, built from the method signature and the value
                        // parameters, and skips the member lookup below.
                        if (DeclarationUtils.isCompanion(declaration) && (currentDeclaration instanceof SignatureWithDefaults) && ((SignatureWithDefaults) currentDeclaration).hasDefaults()) {
                            return new CallerImpl(this.callable.getDeclaration(), container, ((MethodRef) fieldRef).member.signature, Objects.requireNonNull(this.callable.getDeclaration().getValueParameters()));
                        }
                        Associated associated = ((MethodRef) fieldRef).member;
                        // Otherwise the method is found in the container by its name and JVM
                        // signature.
                        objNewInstance = container.getMethod(associated.name, associated.signature);
                    } else if (fieldRef instanceof FieldRef) {
                        // Field references already carry the resolved member; getClass() rejects a
                        // null one early.
                        objNewInstance = ((FieldRef) fieldRef).value;
                        objNewInstance.getClass();
                    } else if (fieldRef instanceof StaticRef) {
                        objNewInstance = ((StaticRef) fieldRef).value;
                        objNewInstance.getClass();
                    } else if (fieldRef instanceof MethodSignatureList) {
                        // A signature list becomes a CallableInfo marked as a JAVA caller. It
                        // holds the method names in list order and the methods themselves.
                        List list = ((MethodSignatureList) fieldRef).methods;
                        Class javaClass3 = container.getJavaClass();
                        ArrayList arrayList = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(list, 10));
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            arrayList.add(((Method) it2.next()).getName());
                        }
                        return new CallableInfo(javaClass3, arrayList, callMode, CallerKind.JAVA, list);
                    } else {
                        // objNewInstance is still null at this point, so if
                        // throwUnsupportedOperation returns, invoke returns null.
                        Checks.throwUnsupportedOperation();
                        return objNewInstance;
                    }
                    BaseBinding baseBindingCreateCaller;
                    // Turns the found member into a binding. Constructors go to the callable's
                    // constructor factory and methods are split by the static modifier. Anything
                    // else, including null from a failed constructor lookup, throws.
                    if (objNewInstance instanceof Constructor) {
                        baseBindingCreateCaller = this.callable.createConstructorCaller((Constructor) objNewInstance, this.callable.getDeclaration(), false);
                    } else if (objNewInstance instanceof Method) {
                        Method method = (Method) objNewInstance;
                        if (Modifier.isStatic(method.getModifiers())) {
                            // A static method with the JVM_STATIC annotation gets a direct
                            // reflective invoker, chosen by needsInstance. A static method without
                            // the annotation uses the callable's general method caller.
                            if (((Annotated) this.callable.getDeclaration()).getAnnotations().findAnnotation(AnnotationKeys.JVM_STATIC) != null) {
                                if (this.callable.needsInstance()) {
                                    baseBindingCreateCaller = new ReflectiveInvoker3(method, false, 4);
                                } else {
                                    baseBindingCreateCaller = new ReflectiveInvoker2(method, true, 4, 1);
                                }
                            } else {
                                baseBindingCreateCaller = this.callable.createMethodCaller(method);
                            }
                        } else if (this.callable.needsInstance()) {
                            // Instance methods that need an instance get a receiver derived by
                            // MathUtils.resolveReceiver from the owner and the declaration.
                            baseBindingCreateCaller = new ReflectiveInvoker(method, MathUtils.resolveReceiver(this.callable.owner, this.callable.getDeclaration()));
                        } else {
                            baseBindingCreateCaller = new ReflectiveInvoker2(method, false, 6, 0);
                        }
                    } else {
                        throw new CallerResolutionException("Could not compute caller for function: " + this.callable.getDeclaration() + " (member = " + objNewInstance + ")");
                    }
                    // Final wrapping shared by all member kinds; this branch passes false, the
                    // other branch passes true.
                    objNewInstance = MathUtils.createCaller(this.callable.getDeclaration(), baseBindingCreateCaller, false);
                    return objNewInstance;
                }
                default: {
                    Object container2 = this.callable.container;
                    ClassRef baseClass2 = FieldRefs.baseClass;
                    // Same classification as kind 0, but a missing member here leads to a null
                    // result rather than an exception.
                    ScopeParts fieldRef2 = FieldRefs.getFieldRef(this.callable.getDeclaration());
                    Executable executable;
                    if (fieldRef2 instanceof MethodRef) {
                        Declaration currentDeclaration = this.callable.getDeclaration();
                        Declaration declaration2 = currentDeclaration.getContainer();
                        declaration2.getClass();
                        if (DeclarationUtils.isCompanion(declaration2) && (currentDeclaration instanceof SignatureWithDefaults) && ((SignatureWithDefaults) currentDeclaration).hasDefaults()) {
                            // Unlike kind 0, a companion function with defaults is rejected here,
                            // and the message names its container.
                            throw new CallerResolutionException(this.callable.getDeclaration().getContainer() + " cannot have default arguments");
                        }
                        FunctionDesc declaration3 = this.callable.getDeclaration();
                        List valueParameters = declaration3.getValueParameters();
                        valueParameters.getClass();
                        boolean declaresDefault = false;
                        // declaresDefault turns true as soon as any value parameter reports
                        // needsOuterInstance(), and the scan stops at the first hit.
                        for (Object parameter : valueParameters) {
                            if (((ClassConstructorImpl) parameter).needsOuterInstance()) {
                                declaresDefault = true;
                                break;
                            }
                        }
                        // Without own defaults, a static member of an object may take them from an ancestor
                        FunctionDesc defaultsSource = null;
                        if (!declaresDefault) {
                            Declaration callableOfCompanion = declaration3.getContainer();
                            callableOfCompanion.getClass();
                            // The ancestor search runs only when the container is an object or
                            // companion and the caller's current JVM member is static.
                            if (DeclarationUtils.isObjectOrCompanion(callableOfCompanion)) {
                                Member member = this.callable.getCaller().getMember();
                                member.getClass();
                                if (Modifier.isStatic(member.getModifiers())) {
                                    ObjectIterator ancestors = new ObjectIterator(SequenceUtils.ancestors(declaration3));
                                    Object candidate = null;
                                    // Walks the ancestors in the order SequenceUtils.ancestors
                                    // yields them and keeps the first whose parameters pass the
                                    // same needsOuterInstance test. A match that is not a
                                    // FunctionDesc is ignored.
                                    while (ancestors.hasNext()) {
                                        Object next = ancestors.next();
                                        List candidateParameters = ((CallableDescriptor) next).getValueParameters();
                                        candidateParameters.getClass();
                                        boolean candidateDeclaresDefault = false;
                                        for (Object parameter : candidateParameters) {
                                            if (((ClassConstructorImpl) parameter).needsOuterInstance()) {
                                                candidateDeclaresDefault = true;
                                                break;
                                            }
                                        }
                                        if (candidateDeclaresDefault) {
                                            candidate = next;
                                            break;
                                        }
                                    }
                                    if (candidate instanceof FunctionDesc) {
                                        defaultsSource = (FunctionDesc) candidate;
                                    }
                                }
                            }
                        }
                        // An ancestor that supplies defaults is looked up with true as the third
                        // findMethodOrStatic argument. Otherwise the declaration's own reference
                        // is used, and that argument is true only when the caller's member is not
                        // static.
                        if (defaultsSource != null) {
                            Associated associated = ((MethodRef) FieldRefs.getFieldRef(defaultsSource)).member;
                            executable = container2.findMethodOrStatic(associated.name, associated.signature, true);
                        } else {
                            Associated associated = ((MethodRef) fieldRef2).member;
                            String str3 = associated.name;
                            String str4 = associated.signature;
                            Member member2 = this.callable.getCaller().getMember();
                            member2.getClass();
                            executable = container2.findMethodOrStatic(str3, str4, !Modifier.isStatic(member2.getModifiers()));
                        }
                    } else {
                        // References that are not methods are resolved in call-by-name mode.
                        CallMode callMode = CallMode.CALL_BY_NAME;
                        if (fieldRef2 instanceof ConstructorRef) {
                            if (this.callable.isInner()) {
                                Class javaClass4 = container2.getJavaClass();
                                Iterable parameters2 = this.callable.getParameters();
                                ArrayList collectionSizeOrDefault = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(parameters2, 10));
                                for (NamedParameter parameter : (Iterable<NamedParameter>) parameters2) {
                                    String name2 = ((ParameterWithName) parameter).getName();
                                    name2.getClass();
                                    collectionSizeOrDefault.add(name2);
                                }
                                return new CallableInfo(javaClass4, collectionSizeOrDefault, callMode);
                            }
                            String str2 = ((ConstructorRef) fieldRef2).member.signature;
                            container2.getClass();
                            str2.getClass();
                            Class javaClass5 = container2.getJavaClass();
                            ArrayList arrayList2 = new ArrayList<>();
                            // Unlike kind 0, the type list goes through
                            // ContainerScope.addConstructors with flag true into a new list before
                            // the constructor lookup.
                            ContainerScope.addConstructors(arrayList2, (ArrayList) container2.getConstructors(str2, false).parameterTypes, true);
                            try {
                                Class[] types = (Class[]) arrayList2.toArray(new Class[0]);
                                executable = javaClass5.getDeclaredConstructor(Arrays.copyOf(types, types.length));
                            } catch (NoSuchMethodException e2) {
                                // A missing constructor leaves executable null, so invoke returns
                                // null instead of throwing.
                                executable = null;
                            }
                        } else {
                            if (fieldRef2 instanceof MethodSignatureList) {
                                List list2 = ((MethodSignatureList) fieldRef2).methods;
                                Class javaClass6 = container2.getJavaClass();
                                ArrayList arrayList3 = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(list2, 10));
                                Iterator it5 = list2.iterator();
                                while (it5.hasNext()) {
                                    arrayList3.add(((Method) it5.next()).getName());
                                }
                                return new CallableInfo(javaClass6, arrayList3, callMode, CallerKind.JAVA, list2);
                            }
                            // Field, static and any other references have no executable in this
                            // branch, so the result is null.
                            executable = null;
                        }
                    }
                    BaseBinding baseBindingCreateCaller;
                    if (executable instanceof Constructor) {
                        baseBindingCreateCaller = this.callable.createConstructorCaller((Constructor) executable, this.callable.getDeclaration(), true);
                    } else if (executable instanceof Method) {
                        // A JVM_STATIC method gets a direct reflective invoker only when its
                        // container reports no defaults. Otherwise, as with unannotated methods,
                        // the callable's general method caller is used.
                        if (((Annotated) this.callable.getDeclaration()).getAnnotations().findAnnotation(AnnotationKeys.JVM_STATIC) != null) {
                            Declaration declaration4 = this.callable.getDeclaration().getContainer();
                            declaration4.getClass();
                            if (!((FunctionWithDefaults) declaration4).hasDefaults()) {
                                Method method = (Method) executable;
                                if (this.callable.needsInstance()) {
                                    baseBindingCreateCaller = new ReflectiveInvoker3(method, false, 4);
                                } else {
                                    baseBindingCreateCaller = new ReflectiveInvoker2(method, true, 4, 1);
                                }
                            } else {
                                baseBindingCreateCaller = this.callable.createMethodCaller((Method) executable);
                            }
                        } else {
                            baseBindingCreateCaller = this.callable.createMethodCaller((Method) executable);
                        }
                    } else {
                        baseBindingCreateCaller = null;
                    }
                    // Only a found member is wrapped; objNewInstance is still null otherwise.
                    if (baseBindingCreateCaller != null) {
                        objNewInstance = MathUtils.createCaller(this.callable.getDeclaration(), baseBindingCreateCaller, true);
                    }
                    return objNewInstance;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement never runs to completion. It
            // exists so the compiler sees the path end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
