/*
 * A key whose origin is always Vector3.ZERO, so any two instances compare equal by reference and
 * share one hash code.
 */
package com.zenmefen.game.support;

public final class OriginKey extends KeyBase {
    public final Vector3 origin = Vector3.ZERO;

    public OriginKey() {
        super(KeyType.DEFAULT, 2, null);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof OriginKey) && this.origin == ((OriginKey) other).origin;
    }

    @Override
    public final int hashCode() {
        return origin.hashCode();
    }
}
