// Stand-in for a kotlinx.coroutines channel under the code's own name, as the copied snapshotFlow
// code casts its target to it.
package com.zenmefen.game.support;

public interface ChangeChannel extends ChangeSink {
}
