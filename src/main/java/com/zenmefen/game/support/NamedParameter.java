/*
 * Interface that extends Named without adding members of its own.
 */
package com.zenmefen.game.support;

public interface NamedParameter extends Named {
}
