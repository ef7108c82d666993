/*
 * Represents a flexible type that spans a lower bound (first) and an upper bound (second), such as
 * a type and its nullable form. Operations that change nullability or attributes apply to both
 * bounds and rebuild the type through TypeFactory.flexibleType. Refinement copies the bounds
 * unchanged. Rendering prints the bounds as "(lower..upper)" or through the renderer's flexible
 * format.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class FlexibleRangeType extends DelegatingTypeInfo implements FlexibleMarker {
    public static final EmptyHolder15 Companion;
    static {
        Companion = new EmptyHolder15();
    }
    @Override
    public final UnwrappedType makeNullable(final boolean b) {
        return TypeFactory.flexibleType(this.first.withNullability(b), this.second.withNullability(b));
    }

    @Override
    public final KotlinType refine(final TypeRefiner kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        // The refiner is only null-checked; the copy keeps the same bound objects, and
        // requireNonNull throws if either bound is null.
        return new FlexibleRangeType(Objects.requireNonNull(this.first), Objects.requireNonNull(this.second));
    }

    @Override
    public final UnwrappedType refineRaw(final TypeRefiner kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        return new FlexibleRangeType(Objects.requireNonNull(this.first), Objects.requireNonNull(this.second));
    }

    @Override
    public final String combine(final Renderer declarationDescriptorRenderer, final Renderer declarationDescriptorRenderer2) {
        // Only the second renderer's options decide the format; both branches render the bounds
        // with the first renderer.
        if (declarationDescriptorRenderer2.options.isRaw()) {
            // Example: with raw options, bounds that render as "A" and "A?" give "(A..A?)".
            final StringBuilder sb = new StringBuilder("(");
            final StringBuilder lowerPart = sb.append(declarationDescriptorRenderer.renderType(this.first)).append("..");
            return lowerPart.append(declarationDescriptorRenderer.renderType(this.second)).append(")").toString();
        }
        return declarationDescriptorRenderer.renderFlexible(declarationDescriptorRenderer.renderType(this.first), declarationDescriptorRenderer.renderType(this.second), ParcelWriter.isSimple(this));
    }

    @Override
    public final UnwrappedType replaceAttributes(final Attributes attributes) {
        attributes.getClass();
        return TypeFactory.flexibleType(this.first.withAttributes(attributes), this.second.withAttributes(attributes));
    }

    @Override
    public final AnnotatedKotlinType getDelegate() {
        // The lower bound serves as the delegate.
        return this.first;
    }

    public FlexibleRangeType(final AnnotatedKotlinType first, final AnnotatedKotlinType second) {
        super(first, second);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(this.first);
        sb.append("..");
        sb.append(this.second);
        sb.append(")");
        return sb.toString();
    }
    @Override
    public final UnwrappedType makeRefined(final KotlinType type) {
        type.getClass();
        final UnwrappedType unwrappedType = type.unwrap();
        // An already flexible type is merged with itself unchanged. A plain AnnotatedKotlinType is
        // first widened to a range ending at its nullable form. Any other unwrapped kind reaches
        // Checks.throwUnsupportedOperation.
        boolean case_true = unwrappedType instanceof DelegatingTypeInfo;
        if (!case_true){
            case_true = unwrappedType instanceof AnnotatedKotlinType;
            if (case_true == true) {
                AnnotatedKotlinType scope = (AnnotatedKotlinType)unwrappedType;

                // A plain type becomes a flexible range from itself to its nullable form
                UnwrappedType refinement3 = TypeFactory.flexibleType(scope, scope.withNullability(true));
                return FlexibleTypes.merge(refinement3, unwrappedType);
            }
            Checks.throwUnsupportedOperation();
            return null;
        }
        UnwrappedType refinement2 = unwrappedType;
        return FlexibleTypes.merge(refinement2, unwrappedType);
    }

    @Override
    public final boolean isTypeVariable() {
        ClassifierDescriptor descriptor = this.first.getConstructor().getDeclarationDescriptor();
        // True only when the lower bound's constructor has a ClassSymbol as its descriptor and
        // both bounds have equal constructors.
        return descriptor instanceof ClassSymbol && Strings.areEqual(this.first.getConstructor(), this.second.getConstructor());
    }
}
