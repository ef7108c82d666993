/*
 * Wraps one function so it can act as a value source: apply hands the factory straight to that
 * function. Equality, hashing and the text form all depend on the wrapped function alone.
 */
package com.zenmefen.game.support;

public final class ComputedValueHolder implements ValueSource {
    public final UnaryFunction compute;

    public ComputedValueHolder(UnaryFunction function1) {
        this.compute = function1;
    }

    @Override
    public Object apply(CollectionFactory factory) {
        return this.compute.invoke(factory);
    }

    /**
     * Two holders are equal when they are the same object or their functions are equal, which
     * matches hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ComputedValueHolder) && this.compute.equals(((ComputedValueHolder) obj).compute);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.compute.hashCode();
    }

    @Override
    public String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
