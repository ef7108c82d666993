/*
 * Declares an empty final class with no members or behavior.
 */
package com.zenmefen.game.support;

public final class Placeholder6 {
}
