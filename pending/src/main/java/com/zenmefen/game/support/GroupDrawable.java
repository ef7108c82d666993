/*
 * Draws a group of child DrawOperations in list order. Each child gets this group's own matrix
 * rather than the matrix passed to draw, along with the same paint, int and canvas.
 */
package com.zenmefen.game.support;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupDrawable extends DrawOperation {
    public final ArrayList items;
    public final Matrix matrix;

    public GroupDrawable(ArrayList items, Matrix matrix) {
        this.items = items;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, PaintParams paintParams, int i, Canvas canvas) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ((DrawOperation) iterator.next()).draw(this.matrix, paintParams, i, canvas);
        }
    }
}
