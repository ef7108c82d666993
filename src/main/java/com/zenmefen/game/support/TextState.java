/*
 * A mutable holder for a text string and its visibility flag.
 */
package com.zenmefen.game.support;

public final class TextState {
    public String text;
    public boolean visible;
}
