/*
 * Base for a type argument described by variance, type and a star flag. Equality, hashing and text
 * are built only from those accessors, which subclasses supply along with substitute.
 */
package com.zenmefen.game.support;

public abstract class TypeProjection {
    public abstract Variance getVariance();

    public abstract TypeRef getType();

    public abstract boolean isStarProjection();

    public abstract TypeProjection substitute(TypeRefiner refiner);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TypeProjection) {
            TypeProjection typeProjection = (TypeProjection) obj;
            // Two projections are equal only when the star flag, the variance (compared by
            // reference) and the type all match.
            if (isStarProjection() == typeProjection.isStarProjection() && getVariance() == typeProjection.getVariance() && getType().equals(typeProjection.getType())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iHashCode = getVariance().hashCode();
        // Starts from the variance hash h. When noExpectedType holds for the type, the result is
        // 31h + 19. Otherwise a star projection gives 31h + 17 and any other projection gives 31h
        // plus the type's hash.
        return TypeChecks.noExpectedType(getType()) ? (iHashCode * 31) + 19 : (iHashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        if (isStarProjection()) {
            return "*";
        }
        // An invariant projection prints only its type, and any other variance is printed first
        // with a space before the type.
        return getVariance() == Variance.INVARIANT ? getType().toString() : getVariance() + " " + getType();
    }
}
