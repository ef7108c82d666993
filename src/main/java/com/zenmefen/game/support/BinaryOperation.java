/*
 * A two-argument function over untyped objects that returns an untyped result.
 */
package com.zenmefen.game.support;

public interface BinaryOperation {
    Object apply2(final Object o, final Object o2);
}
