/*
 * Wraps a Composer as a value. Two wrappers are equal when their composers are equal, the hash is
 * the composer's hash, and the text form names the composer.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public final class SkippableUpdater {

    public final Composer composer;

    public SkippableUpdater(Composer composer) {
        this.composer = composer;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof SkippableUpdater) && ObjectEquality.areEqual(this.composer, ((SkippableUpdater) obj).composer);
    }

    @Override
    public final int hashCode() {
        return this.composer.hashCode();
    }

    @Override
    public final String toString() {
        return "SkippableUpdater(composer=" + this.composer + ')';
    }
}
