/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.zenmefen.game.support;

public abstract class BaseMarker3 {
}
