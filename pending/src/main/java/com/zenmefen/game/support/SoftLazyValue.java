package com.zenmefen.game.support;

import java.lang.ref.SoftReference;

/* Lazily computed value held through a soft reference. The value is recomputed when the
 * reference has been cleared by the garbage collector. Access is not synchronized, so two
 * threads may both run the initializer.
 */
public final class SoftLazyValue implements ClickAction {

    /** Stored in the soft reference when the initializer returned null, so that a computed
     *  null is told apart from a value that has not been computed yet. */
    public static final DistanceField NULL_SENTINEL = new DistanceField(4);

    /** Soft cache slot; volatile keeps the reference visible across threads. */
    public volatile SoftReference cachedValue;

    /** Builds the value on first access and after the cached one was collected. */
    public final ClickAction initializer;

    /**
     * @param value       initial value to seed the cache; a non-null seed is stored softly
     * @param initializer factory invoked when the cache holds nothing
     */
    public SoftLazyValue(Object value, ClickAction initializer) {
        // A null initializer is rejected here because invoke calls it without any check.
        if (initializer == null) {
            NullChecks.throwIllegalArgument(
                "Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
            // Throwing null raises a NullPointerException, so construction cannot finish even if
            // the call above returns.
            throw null;
        }
        this.cachedValue = null;
        this.initializer = initializer;
        // A null seed leaves the slot empty, so the first invoke runs the initializer.
        if (value != null) {
            this.cachedValue = new SoftReference(value);
        }
    }

    /**
     * Returns the cached value, running {@link #initializer} only when the soft reference is
     * absent or its referent was reclaimed.
     */
    @Override
    public final Object invoke() {
        Object nullSentinel = NULL_SENTINEL;
        // Reading the field once keeps the null check and get() on the same reference even while
        // another thread replaces it.
        SoftReference ref = this.cachedValue;          // single read of the volatile field
        Object cached = (ref == null) ? null : ref.get();
        if (cached != null) {
            // Present and live. The sentinel maps back to a null result.
            return (cached == nullSentinel) ? null : cached;
        }
        Object computed = this.initializer.invoke();   // first access or collected value
        // A null result is stored as the sentinel so that it is cached as well.
        Object toStore = (computed == null) ? nullSentinel : computed;
        // When two threads race, each stores its own result and the later write replaces the
        // earlier one.
        this.cachedValue = new SoftReference(toStore);
        return computed;
    }
}
