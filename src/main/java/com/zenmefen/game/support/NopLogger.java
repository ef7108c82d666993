/*
 * A singleton LogSink that drops everything: isEnabled returns false and every log method has an
 * empty body.
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public final class NopLogger implements LogSink, Serializable {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final String toString() {
        // Yields the class's name followed by "(NOP)", for example
        // com.zenmefen.game.support.NopLogger(NOP).
        return NopLogger.class.getName().concat("(NOP)");
    }

    @Override
    public final boolean isEnabled() {
        // Fixed at false, for every call and every level.
        return false;
    }

    @Override
    public final void logFailure(String message, Throwable throwable) {
    }

    @Override
    public final void logDetail(String message) {
    }

    @Override
    public final void logIssue(String message, Throwable throwable) {
    }

    @Override
    public final void logNote(String message) {
    }

    @Override
    public final void logVerbose(String message) {
    }

    @Override
    public final void logMessage(String message) {
    }
}
