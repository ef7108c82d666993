/*
 * Four link kinds, each with a fixed number from 0 to 3 that getNumber returns, in declaration
 * order.
 */
package com.zenmefen.game.support;

public enum LinkKind implements NumberedEnum {
    IN(0),
    OUT(1),
    INV(2),
    STAR(3);

    public final int value;

    private LinkKind(final int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return this.value;
    }
}
