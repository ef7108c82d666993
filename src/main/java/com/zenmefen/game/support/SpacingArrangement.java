package com.zenmefen.game.support;

/**
 * Writes positions for the given sizes within totalSize; spacing defaults to zero.
 */
public interface SpacingArrangement {
  void arrange(int totalSize, Factory scope, int[] sizes, int[] outPositions);

  default float spacing() {
    return 0.0f;
  }
}
