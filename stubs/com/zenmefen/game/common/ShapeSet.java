// The shape the code reads from its shape composition local (ShapeLocals) under the code's own
// names ShapeSet, ShapeTheme and Clock: one real Compose Shape, read as defaultShape(), baseShape
// or shape.
package com.zenmefen.game.common;

import androidx.compose.ui.graphics.Shape;

public final class ShapeSet {
    public final Shape shape;
    public final Shape baseShape;

    public ShapeSet(Shape shape) {
        this.shape = shape;
        this.baseShape = shape;
    }

    public Shape defaultShape() {
        return shape;
    }
}
