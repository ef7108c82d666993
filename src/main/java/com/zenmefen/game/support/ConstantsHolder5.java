/*
 * Holds nothing but a shared EmptyMarker13 instance as its static Companion field.
 */
package com.zenmefen.game.support;

public abstract class ConstantsHolder5 {
    public static final EmptyMarker13 Companion = new EmptyMarker13();
}
