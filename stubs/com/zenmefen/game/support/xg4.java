// Another of the code's names for StateFactory (the real mutableStateOf).
package com.zenmefen.game.support;

public final class xg4 extends StateFactory {
}
