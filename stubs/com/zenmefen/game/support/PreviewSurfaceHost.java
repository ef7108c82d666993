package com.zenmefen.game.support;

// Under the code's own name: the camera preview that a copied surface listener reports to (its surface size and resize call).
public abstract class PreviewSurfaceHost {
    public SurfaceDimensions surfaceSize;

    public abstract void onSurfaceResized();
}
