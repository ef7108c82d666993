/*
 * Empty final class with no members or behavior of its own.
 */
package com.zenmefen.game.support;

public final class ReservedHolder {
}
