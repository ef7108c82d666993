// The code's name for a coroutine context element: the real interface.
package com.zenmefen.game.support;

public interface ElementValue extends kotlin.coroutines.CoroutineContext.Element {
    @Override
    ElementKey getKey();
}
