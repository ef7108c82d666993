/*
 * Single-method interface whose resolveValue returns an untyped Object on demand.
 */
package com.zenmefen.game.support;

public interface ValueSupplier {
    Object resolveValue();
}
