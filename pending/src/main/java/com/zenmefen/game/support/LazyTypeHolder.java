/*
 * Describes a type owned by an ElementRef whose SimpleType is computed lazily from module storage
 * and held in type$delegate. Annotations and the containing class come from the optional
 * ResultHandle; without one they are DiagnosticSink.EMPTY and null.
 */
package com.zenmefen.game.support;

import java.util.Map;

public class LazyTypeHolder implements TypeDescriptor {
    public static final KProperty[] $$delegatedProperties;
    public final DiagnosticSink annotations;
    public final AbstractPropertyHolder containingClass;
    public final ElementRef owner;
    public final LazyType type$delegate;

    static {
        ReflectionFactory reflectionFactory = ReflectionAccess.factory;
        KClass orCreateKotlinClass = reflectionFactory.getOrCreateKotlinClass(LazyTypeHolder.class);
        $$delegatedProperties = new KProperty[]{reflectionFactory.property1(new PropertyAccessor(orCreateKotlinClass, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))};
    }

    public LazyTypeHolder(ResolveContext context, ResultHandle resultHandle, ElementRef elementRef) {
        DiagnosticSink resolved;
        // The getClass calls make a null context or elementRef fail with NullPointerException at
        // construction.
        context.getClass();
        ModuleContext module = (ModuleContext) context.module;
        elementRef.getClass();
        this.owner = elementRef;
        if (resultHandle != null) {
            module.descriptors.getClass();
            resolved = TypeRelations.wrapAsFunction(resultHandle);
        } else {
            resolved = DiagnosticSink.EMPTY;
        }
        this.annotations = resolved;
        this.type$delegate = new LazyType(module.storage, new LazyComputation(8, context, this));
        this.containingClass = resultHandle != null ? (AbstractPropertyHolder) CollectionUtils.firstOrNull(resultHandle.getContainers()) : null;
    }

    @Override
    public final DiagnosticSink getAnnotations() {
        return this.annotations;
    }

    @Override
    public final ElementRef getContainingDeclaration() {
        return this.owner;
    }

    @Override
    public Map getSubstitutionMap() {
        return DefaultMaps.EMPTY;
    }

    @Override
    public final AbstractType getType() {
        LazyType lazyType = this.type$delegate;
        // Reads the lazy delegate through its property entry and casts the result to SimpleType.
        return (SimpleType) SeasonVault.invokeThunk(lazyType, $$delegatedProperties[0]);
    }
}
