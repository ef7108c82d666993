/*
 * Immutable width and height pair; the constructor stores any int, negatives included.
 */
package com.zenmefen.game.support;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
