// Stand-in for the JSON encoder the code calls under its own name: hands on to the real Gson
// (com.google.gson), which the project already uses directly elsewhere.
package com.zenmefen.game.support;

import com.google.gson.Gson;

public final class JsonCodec {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String encode(Object value) {
        return gson.toJson(value);
    }

    public <T> T decode(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    // The project's command parsing of a decoded message.
    public Command toCommand(java.util.Map<String, Object> message) {
        return Command.parse(message);
    }
}
