/*
 * Each onEvent call hands its ReceiverScope unchanged to the callback fixed at construction.
 */
package com.zenmefen.game.support;

/**
 * Adapts a UnaryFunction to the EventReceiver interface.
 */
public final class CallbackAdapter2 extends Entity implements EventReceiver {
	public final UnaryFunction callback;

	public CallbackAdapter2(UnaryFunction callback) {
		this.callback = callback;
	}

	@Override
	public final void onEvent(ReceiverScope scope) {
		this.callback.invoke(scope);
	}
}
