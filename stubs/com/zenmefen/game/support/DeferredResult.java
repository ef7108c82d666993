// The code's name for kotlinx.coroutines' CompletableDeferred: the real interface.
package com.zenmefen.game.support;

public interface DeferredResult extends kotlinx.coroutines.CompletableDeferred<Object> {
}
