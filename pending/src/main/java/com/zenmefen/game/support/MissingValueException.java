/*
 * Unsupported-operation exception that carries the missing ReleaseInfo; its message is "Missing "
 * followed by that value's string form.
 */
package com.zenmefen.game.support;

public final class MissingValueException extends UnsupportedOperationException {

    public final ReleaseInfo missing;

    public MissingValueException(ReleaseInfo releaseInfo) {
        this.missing = releaseInfo;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.missing;
    }
}
