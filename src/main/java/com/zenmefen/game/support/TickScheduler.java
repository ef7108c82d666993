package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The match's command queue: a command from a controller or an AI player is scheduled a few
 * ticks ahead and applied when the match reaches that tick, so every client sees it take effect
 * on the same tick. queue and pending are the same queue.
 */
public final class TickScheduler {
    /** A command waiting for its tick. */
    public static final class Scheduled {
        public final String playerId;
        public final long dueTick;
        public final Object payload;

        public Scheduled(String playerId, long dueTick, Object payload) {
            this.playerId = playerId;
            this.dueTick = dueTick;
            this.payload = payload;
        }
    }

    public final ConcurrentLinkedQueue<Scheduled> queue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<Scheduled> pending = queue;

    public void schedule(String playerId, long tick, long delayTicks, Object payload) {
        queue.add(new Scheduled(playerId, tick + delayTicks, payload));
    }

    public void send(String playerId, long tick, long delayTicks, Object payload) {
        schedule(playerId, tick, delayTicks, payload);
    }

    /** Removes and returns, in arrival order, the commands due at or before the tick. */
    public List<Scheduled> takeDue(long tick) {
        List<Scheduled> due = new ArrayList<>();
        for (Iterator<Scheduled> it = queue.iterator(); it.hasNext(); ) {
            Scheduled s = it.next();
            if (s.dueTick <= tick) {
                due.add(s);
                it.remove();
            }
        }
        return due;
    }

    public void clear() {
        queue.clear();
    }
}
