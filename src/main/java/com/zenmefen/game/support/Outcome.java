/*
 * A Serializable abstract type whose subclasses report whether they are valid and expose a value.
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public abstract class Outcome implements Serializable {
    public abstract boolean isValid();

    public abstract Object getValue();
}
