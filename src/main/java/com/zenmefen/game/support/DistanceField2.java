package com.zenmefen.game.support;

/** A signed distance field: negative inside the shape, zero on its surface, positive outside. */
public interface DistanceField2 {
    float distance(float x, float y, float z);
}
