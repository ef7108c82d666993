/*
 * Forwards each event it receives, unchanged, to whatever callback has been stored in its public
 * field.
 */
package com.zenmefen.game.support;

public final class ActionHandler extends NodeBase implements EventReceiver {
    public InvokeCallback callback;

    @Override
    public void onEvent(EventScope resendHandler) {
        this.callback.invoke(resendHandler);
    }
}
