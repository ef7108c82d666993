package com.zenmefen.game.support;

// Under the code's own name: the base of the copied points, an x and a y.
public abstract class BasePoint {
    public BasePoint(float x, float y) {
    }
}
