/*
 * An empty final class with no fields, constructors or methods of its own.
 */
package com.zenmefen.game.support;

public final class EmptyHolder6 {
}
