/*
 * Declares an empty final class with no fields or behaviour.
 */
package com.zenmefen.game.support;

public final class ReservedPlaceholder2 {
}
