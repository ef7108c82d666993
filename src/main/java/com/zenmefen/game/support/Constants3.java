/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.zenmefen.game.support;

public final class Constants3 {
}
