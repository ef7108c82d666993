package com.zenmefen.game.support;

import java.util.LinkedHashMap;

/** A command message the AI builds for the match, as the map a controller's JSON decodes to. */
public final class MessageObject extends LinkedHashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putNumber(Number value, String key) {
        put(key, value);
    }

    public void putArray(String key, MessageArray values) {
        put(key, values);
    }
}
