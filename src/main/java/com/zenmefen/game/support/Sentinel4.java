/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenmefen.game.support;

public final class Sentinel4 {
}
