// Another name of CloseUtilsKt (the real Compose infinite transitions).
package com.zenmefen.game.support;

public final class InfiniteTransitions extends CloseUtilsKt {
    private InfiniteTransitions() {
    }
}
