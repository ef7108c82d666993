/*
 * Contract for objects that apply and expose a Compose Snapshot.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.snapshots.Snapshot;

public interface Stateful {
    void apply(Snapshot snapshot);

    Snapshot current();
}
