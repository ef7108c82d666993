/*
 * Listener for playback start, pause, resume and cancel, and for changes to position and duration.
 */
package com.zenmefen.game.support;

public interface PlaybackCallback {
    void onCancel();

    void onDurationChanged(long duration);

    void onPause();

    void onPositionChanged(long position);

    void onResume();

    void onStart();
}
