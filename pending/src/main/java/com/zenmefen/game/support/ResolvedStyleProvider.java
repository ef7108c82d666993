/*
 * A ShapeOutline whose resolve returns the bounds of its wrapped shape, cast to Path2 on every
 * call.
 */
package com.zenmefen.game.support;

public final class ResolvedStyleProvider extends ShapeOutline {
    public final PathShape source;

    public ResolvedStyleProvider(PathShape source) {
        this.source = source;
    }

    @Override
    public final OverlayMarker resolve() {
        return ((Path2) this.source).getBounds();
    }
}
