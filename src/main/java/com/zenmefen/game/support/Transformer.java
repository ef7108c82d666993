/*
 * Declares one function that maps a CompositionLocalMap to any object.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;

public interface Transformer {
    Object apply(CompositionLocalMap input);
}
