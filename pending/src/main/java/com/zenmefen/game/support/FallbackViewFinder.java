package com.zenmefen.game.support;

import android.view.View;

import com.zenmefen.game.support.hv1;

/**
 * Finds views through the parent container while it is ready, otherwise through the host.
 *
 * @property host The host used when the parent is not ready.
 * @property parent The view source to try first.
 */
public final class FallbackViewFinder extends hv1 {
    public final androidx.fragment.app.i host;
    public final hv1 parent;

    public FallbackViewFinder(androidx.fragment.app.i host, hv1 parent) {
        this.host = host;
        this.parent = parent;
    }

    @Override
    public final View b(int id) {
        if (this.parent.c()) {
            return this.parent.b(id);
        }
        return this.host.onFindViewById(id);
    }

    @Override
    public final boolean c() {
        return this.parent.c() || this.host.onHasView();
    }
}
