/*
 * Two volatile fields, so other threads see each newly assigned connection and message list.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class SharedState {
    public volatile Connection connection;
    public volatile List pendingMessages;
}
