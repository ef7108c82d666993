/*
 * An unchecked AndroidRuntimeException subclass that carries only a message.
 */
package com.zenmefen.game.support;

import android.util.AndroidRuntimeException;

public final class RenderException extends AndroidRuntimeException {
   public RenderException(String message) {
      super(message);
   }
}
