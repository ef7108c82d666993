// Another name of StateFactory (the real Compose mutableStateOf).
package com.zenmefen.game.support;

public final class SnapshotStates extends StateFactory {
}
