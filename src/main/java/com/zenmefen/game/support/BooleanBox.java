/*
 * Mutable, serializable box for one boolean; toString prints "true" or "false".
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public final class BooleanBox implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
