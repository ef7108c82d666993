// Stand-in for a kotlinx.coroutines channel's send side as the copied snapshotFlow code uses it.
package com.zenmefen.game.support;

public interface ChangeSink {
    Object trySend_JP2dKIU(Object element);
}
