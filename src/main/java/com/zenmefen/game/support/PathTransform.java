/*
 * Provides a base for path transforms: each instance owns one Matrix, and subclasses apply a
 * transform to a Path.
 */
package com.zenmefen.game.support;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
    public final Matrix matrix = new Matrix();

    public abstract void apply(Matrix transform, Path path);
}
