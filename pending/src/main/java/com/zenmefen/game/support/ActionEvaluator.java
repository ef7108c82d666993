package com.zenmefen.game.support;

/**
 * Implementations map a target, size, index and direction to an int.
 */
public interface ActionEvaluator {
   int evaluate(PlacementTarget target, long size, int index, DirectionMode direction);
}
