/*
 * Computes an int from a target, a long size, an index and a layout direction.
 */
package com.zenmefen.game.support;

import androidx.compose.ui.unit.LayoutDirection;

public interface ActionEvaluator {
   int evaluate(PlacementTarget target, long size, int index, LayoutDirection direction);
}
