// Stand-in for the Compose collector that the copied kind 23 of CoroutineTask2 collects into: a
// real kotlinx.coroutines FlowCollector; nothing in the program makes one.
package com.zenmefen.game.support;

import kotlinx.coroutines.flow.FlowCollector;

public interface StateConsumer extends FlowCollector<Object> {
}
