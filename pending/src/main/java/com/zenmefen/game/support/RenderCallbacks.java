/*
 * Declares the callbacks one session receives: start, stop, show and hide for its lifecycle, begin
 * with the state, options, listener and callback, and updates of state, bounds and layout.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.ir5;

public interface RenderCallbacks {
    void start();

    void stop();

    void show();

    void update(EditState oldState, EditState newState);

    void updateBounds(BoundsRect bounds);

    void hide();

    void begin(EditState state, InputOptions options, ProgressListener listener, CommandSender callback);

    void updateLayout(EditState state, OffsetMap offsetMap, ir5 layoutResult, DragHandler dragHandler, BoundsRect firstBounds, BoundsRect secondBounds);
}
