/*
 * A composable callback taking three floats, two colours, a Composer and an int.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public interface OverlayBuilder extends CallableMarker {
    Object invoke(Float f, Color3 color3, Color3 color32, Float f2, Float f3, Composer composer, Integer num);
}
