/*
 * Holds the throwable that ended a future, plus one shared FAILURE instance for the generic case.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class FutureFailure {
   public static final FutureFailure FAILURE = new FutureFailure(new FutureException("Failure occurred while trying to finish a future.", 3));
   public final Throwable exception;

   public FutureFailure(Throwable exception) {
      // A null exception is rejected here with a NullPointerException.
      Objects.requireNonNull(exception);
      this.exception = exception;
   }
}
