/*
 * Pairs a TaskHandle with its own CompletionSource, created fresh for each wrapper.
 */
package com.zenmefen.game.support;

public final class TaskWrapper {
    public final TaskHandle handle;
    public final CompletionSource completionSource = new CompletionSource();

    public TaskWrapper(TaskHandle handle) {
        this.handle = handle;
    }
}
