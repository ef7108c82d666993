// The code's name for a suspended Kotlin continuation: the real interface.
package com.zenmefen.game.support;

public interface Awaiter extends kotlin.coroutines.Continuation<Object> {
}
