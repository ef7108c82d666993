/*
 * A viewport contract: implementers supply minimum and maximum positions and a speed; size
 * defaults to 48 by 48, scale to 2, padding to 16, and the limit is unbounded.
 */
package com.zenmefen.game.support;

public interface ViewportConfig {
    default long defaultSize() {
        return androidx.compose.ui.geometry.SizeKt.Size(48.0f, 48.0f);
    }

    long maximumPosition();

    default float defaultScale() {
        return 2.0f;
    }

    default float defaultPadding() {
        return 16.0f;
    }

    default float maxLimit() {
        return Float.MAX_VALUE;
    }

    long minimumPosition();

    float speed();
}
