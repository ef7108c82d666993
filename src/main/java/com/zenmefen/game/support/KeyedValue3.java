/*
 * A keyed source that also exposes an index and a value.
 */
package com.zenmefen.game.support;

public interface KeyedValue3 extends KeyedSource {
    int getIndex();

    Object getValue();
}
