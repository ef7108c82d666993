/*
 * ImportRejected case that carries one exception. Equality, hash code and the Error(exception=...)
 * text all come from that exception, which must be non-null for equals and hashCode to work.
 */
package com.zenmefen.game.support;

public final class ErrorResult extends ImportRejected {

  public final Exception exception;

  public ErrorResult(Exception exception) {
    this.exception = exception;
  }

  @Override
  public boolean equals(Object obj) {
    // Identical references match without consulting exception.
    if (this != obj) {
      if (obj instanceof ErrorResult) {
        ErrorResult other = (ErrorResult) obj;
        if (this.exception.equals((Object)other.exception)) return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return this.exception.hashCode();
  }

  @Override
  public String toString() {
    return "Error(exception=" + this.exception + ")";
  }
}
