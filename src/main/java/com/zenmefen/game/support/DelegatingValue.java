/*
 * Base class whose equals, hashCode and toString all come from the subclass's key(), so two
 * instances are equal exactly when their keys are equal, even across different subclasses.
 */
package com.zenmefen.game.support;

public abstract class DelegatingValue {

    public DelegatingValue() {
    }

    public abstract ValueKey key();

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof DelegatingValue) {
            final DelegatingValue other = (DelegatingValue) obj;
            return this.key().equals((Object) other.key());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key().hashCode();
    }

    @Override
    public final String toString() {
        return this.key().toString();
    }

    /**
     * The int argument is ignored; this constructor behaves like the no-argument one.
     */
    public DelegatingValue(final int ignored) {
    }
}
