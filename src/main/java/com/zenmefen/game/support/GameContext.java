package com.zenmefen.game.support;

import java.util.Collections;

/** What a match system needs of its match: the match itself, and a line to tell the players. */
public final class GameContext {
    public final MatchState match;

    public GameContext(MatchState match) {
        this.match = match;
    }

    /** Sends the text to the players as a narrative line; without an announcer it is dropped. */
    public void post(String text) {
        Announcer announcer = match.announcer;
        if (announcer != null) {
            announcer.broadcast(Collections.singletonMap("text", text), "narrative");
        }
    }
}
