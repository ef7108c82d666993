package com.zenmefen.game.support;

// Under the code's own name: the failure a copied future records when it can't finish (a message and the copy's kind).
public final class FailureException extends RuntimeException {
    public FailureException(String message, int kind) {
        super(message);
    }
}
