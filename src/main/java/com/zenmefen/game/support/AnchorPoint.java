/*
 * A BasePoint that also carries a radius and an int kind, all of them fixed when it is built.
 */
package com.zenmefen.game.support;

public final class AnchorPoint extends BasePoint {
    public final float radius;
    public final int kind;

    public AnchorPoint(int kind, float x, float y, float radius) {
        super(x, y);
        this.radius = radius;
        this.kind = kind;
    }
}
