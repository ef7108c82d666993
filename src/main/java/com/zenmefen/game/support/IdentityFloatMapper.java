/*
 * Returns every float unchanged, including NaN and infinities.
 */
package com.zenmefen.game.support;

public final class IdentityFloatMapper implements py4 {
    @Override
    public final float a(float value) {
        return value;
    }
}
