// Stand-in for the Compose state flow that the copied kind 23 of CoroutineTask2 collects: a real
// kotlinx.coroutines Flow; nothing in the program makes one.
package com.zenmefen.game.support;

import kotlinx.coroutines.flow.Flow;

public interface ObservedState extends Flow<Object> {
}
