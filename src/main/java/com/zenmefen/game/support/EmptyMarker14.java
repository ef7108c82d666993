/*
 * An abstract class with no members, so it adds no state or behavior of its own.
 */
package com.zenmefen.game.support;

public abstract class EmptyMarker14 {
}
