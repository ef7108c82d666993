/*
 * A final class with no fields or methods beyond the default constructor.
 */
package com.zenmefen.game.support;

public final class EmptyHolder8 {
}
