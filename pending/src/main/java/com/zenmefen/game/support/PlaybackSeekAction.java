/*
 * Click action that, when invoked, seeks the owner's session player to the position stored at
 * construction and returns the unit value.
 */
package com.zenmefen.game.support;

public final class PlaybackSeekAction extends LambdaBase implements ClickAction {
    public final long endSize;
    public final PlaybackOwner owner;

    public PlaybackSeekAction(PlaybackOwner playbackOwner, long j) {
        super(0);
        this.owner = playbackOwner;
        this.endSize = j;
    }

    @Override
    public final Object invoke() {
        PlaybackPlayer player = this.owner.session.controller().player();
        player.seekTo(this.endSize);
        return Unit2.INSTANCE;
    }
}
