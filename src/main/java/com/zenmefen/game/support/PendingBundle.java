/*
 * Pairs a lifecycle with an initially empty, untyped list that callers fill.
 */
package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public final class PendingBundle {
    public final Lifecycle source;
    public final ArrayList items;

    public PendingBundle(Lifecycle source) {
        this.source = source;
        this.items = new ArrayList<>();
    }
}
