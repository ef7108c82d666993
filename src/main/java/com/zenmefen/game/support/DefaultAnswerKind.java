/*
 * Three answer kinds, each carrying a fixed number from 0 to 2 that getNumber reports.
 */
package com.zenmefen.game.support;

public enum DefaultAnswerKind implements NumberedEnum {
    RETURNS_CONSTANT(0),
    CALLS(1),
    RETURNS_NOT_NULL(2);

    public final int value;

    DefaultAnswerKind(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
