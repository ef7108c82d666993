package com.zenmefen.game.support;

// Under the code's own name: a logger interface with the members the copied no-op logger implements.
public interface LogSink {
    String getName();

    boolean isEnabled();

    void logFailure(String message, Throwable throwable);

    void logDetail(String message);

    void logIssue(String message, Throwable throwable);

    void logNote(String message);

    void logVerbose(String message);

    void logMessage(String message);
}
