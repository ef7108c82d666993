/*
 * Defines three delivery modes, each carrying a fixed integer code from 0 to 2 that getNumber
 * returns.
 */
package com.zenmefen.game.support;

public enum DeliveryGuarantee implements NumberedEnum {
    AT_MOST_ONCE(0),
    EXACTLY_ONCE(1),
    AT_LEAST_ONCE(2);

    public final int number;

    DeliveryGuarantee(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
