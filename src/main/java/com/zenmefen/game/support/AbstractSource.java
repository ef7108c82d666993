/*
 * An empty abstract base implementing Source with no members of its own.
 */
package com.zenmefen.game.support;

public abstract class AbstractSource implements Source {
}
