// Another name of StateFactory (the real Compose snapshot state).
package com.zenmefen.game.support;

public final class States extends StateFactory {
}
