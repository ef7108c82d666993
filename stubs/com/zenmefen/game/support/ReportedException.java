// Stand-in for an unchecked exception the support copies throw, carrying a reported message (Checks.throwReported); the code shows no more of it.
package com.zenmefen.game.support;

public final class ReportedException extends RuntimeException {
    public ReportedException(String message) {
        super(message);
    }
}
