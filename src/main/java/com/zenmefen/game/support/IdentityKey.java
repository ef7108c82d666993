/*
 * Hash key that matches on object identity plus an int index, not on the object's own equals.
 */
package com.zenmefen.game.support;

public final class IdentityKey {
    public final Object identity;
    public final int index;

    public IdentityKey(Object obj, int i) {
        this.identity = obj;
        this.index = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        if (this.identity != identityKey.identity || this.index != identityKey.index) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // identityHashCode agrees with the == test in equals. For example, identity hash 2 and
        // index 3 give 2*65535+3=131073, and large hashes wrap on int overflow.
        return System.identityHashCode(this.identity) * 65535 + this.index;
    }
}
