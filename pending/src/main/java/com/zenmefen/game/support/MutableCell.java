package com.zenmefen.game.support;

/**
 * Readable state that also accepts a new value.
 */
public interface MutableCell extends ReadableState {
    void setValue(Object obj);
}
