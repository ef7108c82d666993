/*
 * Final class with no members beyond the implicit no-argument constructor.
 */
package com.zenmefen.game.support;

public final class EmptyTypeA {}
