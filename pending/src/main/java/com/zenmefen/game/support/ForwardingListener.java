/*
 * Passes every event it receives, unchanged, to the wrapped EventRouter's dispatch method, with no
 * filtering and no state of its own.
 */
package com.zenmefen.game.support;

public final class ForwardingListener implements EventReceiver {
    public final EventRouter delegate;

    public ForwardingListener(EventRouter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(RoutedEvent event) {
        delegate.dispatch(event);
    }
}
