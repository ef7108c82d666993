package com.zenmefen.game.support;

// Under the code's own name: a preview surface's width and height in pixels.
public final class SurfaceDimensions {
    public SurfaceDimensions(int width, int height) {
    }
}
