package com.zenmefen.game.support;

// Under the code's own name: an exception of a given error type with a message, as the copied exception factory makes it.
public final class DetailedException extends Exception {
    public DetailedException(NamedItem type, String message) {
        super(message);
    }
}
