/*
 * Declares a callback that receives one value of type T.
 */
package com.zenmefen.game.support;

public interface ValueListener<T> {
    void onValue(T t);
}
