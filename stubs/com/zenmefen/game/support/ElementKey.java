// The code's name for a coroutine context key: the real interface.
package com.zenmefen.game.support;

public interface ElementKey extends kotlin.coroutines.CoroutineContext.Key<ElementValue> {
}
