/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package com.zenmefen.game.support;

public interface Callback2 {
   void call();
}
