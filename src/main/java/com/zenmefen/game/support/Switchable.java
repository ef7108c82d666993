/*
 * Reports enabled state as a boxed Boolean, so a null result throws when unboxed.
 */
package com.zenmefen.game.support;

public interface Switchable {
    Boolean isEnabled();
}
