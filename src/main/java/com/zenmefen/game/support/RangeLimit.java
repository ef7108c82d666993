/*
 * Two constants, Min then Max, with ordinals 0 and 1.
 */
package com.zenmefen.game.support;

public enum RangeLimit {
    Min,
    Max;

    private RangeLimit() {
    }
}
