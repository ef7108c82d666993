package com.zenmefen.game.support;

/** Thrown where the code meets a case it has no branch or state for; kind tells which. */
public class BehaviorException extends RuntimeException {
    public final int kind;

    public BehaviorException(int kind) {
        super("unexpected case (kind " + kind + ")");
        this.kind = kind;
    }
}
