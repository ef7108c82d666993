/*
 * Final class with no state; it has only a no-argument constructor.
 */
package com.zenmefen.game.support;

public final class EmptyHelper {
   public EmptyHelper() {
   }
}
