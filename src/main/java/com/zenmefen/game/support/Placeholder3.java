/*
 * Declares a final class with no declared fields or methods.
 */
package com.zenmefen.game.support;

public final class Placeholder3 {
}
