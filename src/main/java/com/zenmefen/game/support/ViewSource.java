/*
 * Abstract view provider that reports readiness and returns a view by index.
 */
package com.zenmefen.game.support;

import android.view.View;

public abstract class ViewSource {
    public abstract boolean isReady();

    public abstract View viewAt(int idx);
}
