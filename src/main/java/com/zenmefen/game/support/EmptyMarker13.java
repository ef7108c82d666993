/*
 * A final class with no members, holding no state or behavior.
 */
package com.zenmefen.game.support;

public final class EmptyMarker13 {}
