/*
 * A single-method mapping from one float value to another float.
 */
package com.zenmefen.game.support;

public interface FloatTransform {
    float apply(float value);
}
