/*
 * Adds a straight segment to a path, ending at pointX, pointY given in the matrix's local
 * coordinates.
 */
package com.zenmefen.game.support;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PointLineSegmentPath extends PathNode {
    public float pointX;
    public float pointY;

    @Override // com.zenmefen.game.support.PathNode
    public final void transformPath(Matrix matrix, Path path) {
        Matrix matrix2 = this.inverseMatrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        // The path is in local space here, so the endpoint needs no transforming of its own.
        path.lineTo(this.pointX, this.pointY);
        path.transform(matrix);
    }
}
