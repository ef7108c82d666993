// Stand-in: a hook told when a write is done; the code shows only this member (XAeadDispatcher implements it).
package com.zenmefen.game.support;

public interface WriteHook {
    void onWrite(OutputWriter writer, WriteOptions options, boolean flag);
}
