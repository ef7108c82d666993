package com.zenmefen.game.support;

/** Hears the battle theme's 16-step position as the music renders it. */
public interface AudioEventListener {
    void onStep(int step);
}
