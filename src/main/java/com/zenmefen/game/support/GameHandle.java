/*
 * Type that is both a coroutine scope and a closeable resource.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

public interface GameHandle extends CoroutineScope, Closeable2 {
}
