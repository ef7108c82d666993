/*
 * Holds a single static PropertyKey, labelled for the magnifier position, shared by all callers.
 */
package com.zenmefen.game.support;

public abstract class MagnifierKeys {
    public static final PropertyKey magnifierPositionInRoot = new PropertyKey("MagnifierPositionInRoot");
}
