// Stand-in for the Compose runtime's set view over a scatter set (ScatterSetWrapper) under the
// code's own name: the snapshot observers read its backing set directly.
package com.zenmefen.game.support;

public class ArrayMap {
    public ScatterSet set = new ScatterSet();
}
