package com.zenmefen.game.support;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class EmptyPlaceholderTwo {
}
