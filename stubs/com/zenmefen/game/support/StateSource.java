// Stand-in for the Compose state holder that the copied kind 4 of CoroutineTask2 reads its flow
// from, with only the member read; nothing in the program makes one.
package com.zenmefen.game.support;

public interface StateSource {
    Object currentFlow();
}
