package com.zenmefen.game.support;

import java.util.List;

/**
 * Several errors reported as one. Strings.attachSuppressedErrors attaches it to an error as a
 * suppressed one, and attaches no second while one is already there.
 */
public final class CompositeFailure extends RuntimeException {
    public final List errors;

    public CompositeFailure(List errors) {
        super(errors.size() + " errors: " + errors);
        this.errors = errors;
    }
}
