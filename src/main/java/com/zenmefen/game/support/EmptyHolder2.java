/*
 * Declares an empty final class that has no fields or methods.
 */
package com.zenmefen.game.support;

public final class EmptyHolder2 {}
