/*
 * Wraps a PlaybackCallback in a no-argument click action that calls onStart or onCancel depending
 * on kind.
 */
package com.zenmefen.game.support;

public final class DismissAction extends LambdaBase implements ClickAction {
    public final int kind;
    public final PlaybackCallback callbacks;

    public DismissAction(PlaybackCallback playbackCallback, int i) {
        super(0);
        this.kind = i;
        this.callbacks = playbackCallback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PlaybackCallback callbacks = this.callbacks;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        // Kind 0 calls onStart; every other value, not only 1, calls onCancel.
        switch (kind) {
            case 0:
                callbacks.onStart();
                break;
            default:
                callbacks.onCancel();
                break;
        }
        return unit2;
    }
}
