/*
 * Empty final class with no fields, methods or behavior.
 */
package com.zenmefen.game.support;

public final class NoOp2 {
}
