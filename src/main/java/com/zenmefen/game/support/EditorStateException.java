/*
 * An unchecked IllegalStateException subclass carrying a message, with an optional cause.
 */
package com.zenmefen.game.support;

public final class EditorStateException extends IllegalStateException {
   public EditorStateException(String message) {
      super(message);
   }

   public EditorStateException(String message, Throwable cause) {
      super(message, cause);
   }
}
