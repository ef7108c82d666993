/*
 * Extends BaseSink with one callback, onEvent, which receives each SinkEvent.
 */
package com.zenmefen.game.support;

public interface EventSink extends BaseSink {

    void onEvent(SinkEvent data);
}
