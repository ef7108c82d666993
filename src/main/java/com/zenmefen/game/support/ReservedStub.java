/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.zenmefen.game.support;

public final class ReservedStub {
}
