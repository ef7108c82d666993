/*
 * Abstract fragment base that keeps added EmptyMarker5 listeners in insertion order, ignoring
 * duplicate adds.
 */
package com.zenmefen.game.support;

import java.util.LinkedHashSet;

public abstract class ListeningFragment extends androidx.fragment.app.o {
    public final LinkedHashSet listeners = new LinkedHashSet();

    public void addListener(EmptyMarker5 listener) {
        this.listeners.add(listener);
    }
}
