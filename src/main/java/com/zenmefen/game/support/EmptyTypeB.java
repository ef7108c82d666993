/*
 * Final class declaring no fields or methods; only its implicit constructor exists.
 */
package com.zenmefen.game.support;

public final class EmptyTypeB {}
