/*
 * Holds a default level of zero and fetches a logger named after this class when the class loads.
 */
package com.zenmefen.game.support;

import java.util.logging.Logger;

public abstract class GameLog {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        Logger.getLogger(GameLog.class.getName());
    }
}
