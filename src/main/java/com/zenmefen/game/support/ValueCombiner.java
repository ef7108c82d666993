/*
 * A functional contract that merges two ints into one, given the current LayoutDirection.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

public interface ValueCombiner {
    int combine(int first, int second, LayoutDirection layoutDirection);
}
