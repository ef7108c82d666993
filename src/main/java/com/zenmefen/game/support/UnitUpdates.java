/*
 * Copies the listener list while holding that list's lock, then calls each listener after the lock
 * is released, so a listener may add or remove listeners without disturbing this loop.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Tells a unit's listeners that its stats changed (a promotion …). */
public final class UnitUpdates {
    private UnitUpdates() {
    }

    public static void notifyChanged(Unit unit) {
        List<Object> listeners;
        synchronized (unit.listeners) {
            listeners = new ArrayList<>(unit.listeners);
        }
        for (Object listener : listeners) {
            // Function1 listeners receive the unit and Runnable listeners are run with no
            // argument; entries of any other type are skipped.
            if (listener instanceof Function1) {
                ((Function1) listener).invoke(unit);
            } else if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }
}
