/*
 * An empty final class with no members.
 */
package com.zenmefen.game.support;

public final class Reserved {
}
