/*
 * Subclasses must supply run; onStart does nothing unless overridden.
 */
package com.zenmefen.game.support;

public abstract class Worker {
   public abstract void run();

   public void onStart() {
   }
}
