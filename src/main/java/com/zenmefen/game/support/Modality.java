/*
 * Four modalities, each with a fixed number from 0 to 3 that getNumber returns for NumberedEnum.
 */
package com.zenmefen.game.support;

public enum Modality implements NumberedEnum {
    FINAL(0),
    OPEN(1),
    ABSTRACT(2),
    SEALED(3);

    public final int number;

    Modality(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return this.number;
    }
}
