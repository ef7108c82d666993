// Stand-in: a writer that a WriteHook completes; the code shows only this member.
package com.zenmefen.game.support;

public interface OutputWriter {
    void complete();
}
