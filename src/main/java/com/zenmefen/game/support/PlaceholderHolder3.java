/*
 * Final class with no fields, methods or declared constructors; it has only the implicit default
 * constructor.
 */
package com.zenmefen.game.support;

public final class PlaceholderHolder3 {
}
