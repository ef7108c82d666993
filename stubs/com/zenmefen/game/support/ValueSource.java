// Stand-in: a source of values; XAeadDispatcher only null-checks its companion.
package com.zenmefen.game.support;

public interface ValueSource {
    Object Companion = new Object();
}
