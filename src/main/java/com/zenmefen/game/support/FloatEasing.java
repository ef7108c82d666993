/*
 * Maps one float input to one eased float output.
 */
package com.zenmefen.game.support;

public interface FloatEasing {
    float ease(float f);
}
