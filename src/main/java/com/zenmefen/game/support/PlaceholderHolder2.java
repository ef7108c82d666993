/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.zenmefen.game.support;

public final class PlaceholderHolder2 {
}
