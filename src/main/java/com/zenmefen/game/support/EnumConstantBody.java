/*
 * Adds no state; both constructor arguments go straight to EnumBase.
 */
package com.zenmefen.game.support;

public final class EnumConstantBody extends EnumBase {
    public EnumConstantBody(String str, int i) {
        super(str, i);
    }
}
