/*
 * Unchecked exception that holds a list of composition frames and whose message lists text lines
 * under a fixed header, one "at" entry per line. The lines come from ListFactory.build and are
 * printed in reverse order.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class ComposeStackException extends RuntimeException {
    public final List stack;

    public ComposeStackException(List list) {
        this.stack = list;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Installs an empty trace and skips the usual frame capture, so throwing is cheap and the
        // JVM trace is always empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Composition stack when thrown:\n");
        TextLineList lines = ListFactory.create();
        List list = this.stack;
        list.getClass();
        ReversedListIterable frames = new ReversedListIterable(list);
        int frameCount = frames.count();
        int i = 0;
        // Every frame is visited; none adds a line of its own here.
        for (int f = 0; f < frameCount; f++) {
            ((CompositionFrame) frames.get(f)).getClass();
        }
        TextLineList builtLines = ListFactory.build(lines);
        builtLines.getClass();
        // The built lines are walked back to front, so the last line built is printed first.
        ReversedListIterable reversedLines = new ReversedListIterable(builtLines);
        int lineCount = reversedLines.count();
        for (; i < lineCount; i++) {
            // Each line is written as a tab, "at ", the line text and a newline.
            sb.append("\tat ".concat((String) reversedLines.get(i)));
            sb.append('\n');
        }
        return sb.toString();
    }
}
