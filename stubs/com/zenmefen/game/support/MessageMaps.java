// Stand-in: the text-event map of a string template (prefix + name + suffix under one key), under
// the code's own name MessageMaps; hands on to Narratives.format.
package com.zenmefen.game.support;

public final class MessageMaps {
    private MessageMaps() {
    }

    public static java.util.Map textMessage(String prefix, String name, String suffix, String key) {
        return Narratives.format(prefix, name, suffix, key);
    }
}
