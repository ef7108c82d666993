/*
 * Checked exception carrying only a message, passed unchanged to Exception.
 */
package com.zenmefen.game.support;

public final class GameException extends Exception {
   public GameException(String message) {
      super(message);
   }
}
