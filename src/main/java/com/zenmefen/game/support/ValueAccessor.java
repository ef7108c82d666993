/*
 * Declares nullable get and set pairs for low, high, value and negative.
 */
package com.zenmefen.game.support;

public interface ValueAccessor {

    void setLow(Integer low);

    void setHigh(Integer high);

    Integer getLow();

    Integer getHigh();

    Boolean isNegative();

    Integer getValue();

    void setNegative(Boolean negative);

    void setValue(Integer value);
}
