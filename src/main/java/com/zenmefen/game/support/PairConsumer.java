package com.zenmefen.game.support;

/**
 * Callback that takes two untyped values and returns nothing.
 */
public interface PairConsumer {
  void accept(Object first, Object second);
}
