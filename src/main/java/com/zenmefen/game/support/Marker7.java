/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.zenmefen.game.support;

public abstract class Marker7 {
}
