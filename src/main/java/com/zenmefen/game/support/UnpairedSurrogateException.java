/*
 * An IllegalArgumentException whose message reports the index of an unpaired surrogate, formatted
 * by IntHashMixer.format.
 */
package com.zenmefen.game.support;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int i2) {
        super(IntHashMixer.format(index, i2, "Unpaired surrogate at index ", ""));
    }
}
