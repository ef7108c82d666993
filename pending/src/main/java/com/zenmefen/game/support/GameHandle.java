package com.zenmefen.game.support;

public interface GameHandle extends CoroutineScope, Closeable2 {
}
