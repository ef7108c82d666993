package com.zenmefen.game.support;

import java.util.Collections;
import java.util.Map;

public final class NarrativeSender {
    public final MatchState hub;

    public NarrativeSender(MatchState matchState) {
        this.hub = matchState;
    }

    /**
     * "host" and "local" are broadcast to everyone. Any other facet is sent only to that
     * recipient. A null facet throws, and nothing is sent without an announcer.
     */
    public void sendNarrativeTo(String facet, String text) {
        facet.getClass();
        if (facet.equals("host") || facet.equals("local")) {
            Map singletonMap = Collections.singletonMap("text", text);
            singletonMap.getClass();
            Announcer announcer = this.hub.announcer;
            if (announcer != null) {
                announcer.broadcast(singletonMap, "narrative");
            }
        } else {
            Announcer announcer2 = this.hub.announcer;
            if (announcer2 != null) {
                Map singletonMap2 = Collections.singletonMap("text", text);
                singletonMap2.getClass();
                announcer2.sendToPlayer(facet, "narrative", singletonMap2);
            }
        }
    }

    /**
     * Same as sendNarrativeTo with "host": a broadcast, skipped when there is no announcer.
     */
    public void sendLocalNarrative(String text) {
        Map singletonMap = Collections.singletonMap("text", text);
        singletonMap.getClass();
        Announcer announcer = this.hub.announcer;
        if (announcer != null) {
            announcer.broadcast(singletonMap, "narrative");
        }
    }
}
