package com.zenmefen.game.support;

// Under the code's own name: a job's completion handler as the copied handlers implement it.
public abstract class CompletionHandler {
    public abstract void invoke(Throwable cause);

    public abstract boolean isPersistent();
}
