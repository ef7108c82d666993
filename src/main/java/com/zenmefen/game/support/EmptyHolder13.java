/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.zenmefen.game.support;

public final class EmptyHolder13 {
}
