/*
 * Checked exception that carries only a message string.
 */
package com.zenmefen.game.support;

public final class ValidationException2 extends Exception {
    public ValidationException2(String str) {
        super(str);
    }
}
