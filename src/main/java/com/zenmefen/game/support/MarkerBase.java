/*
 * Declares an empty abstract class, usable only through a subclass.
 */
package com.zenmefen.game.support;

public abstract class MarkerBase {
}
