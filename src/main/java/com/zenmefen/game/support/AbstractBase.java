/*
 * Declares an abstract base type with no members of its own.
 */
package com.zenmefen.game.support;

public abstract class AbstractBase {
}
