package com.zenmefen.game.support;

/** A command a controller sends to the match, parsed from its JSON message. */
public abstract class Command {
    private final Object payload;

    protected Command(Object payload) {
        this.payload = payload;
    }

    /** The message the match applies. */
    public final Object getPayload() {
        return payload;
    }

    /** A message with an "action" is an action command; others are no command. */
    public static Command parse(java.util.Map<String, Object> message) {
        return message != null && message.get("action") instanceof String ? new ActionCommand(message) : null;
    }
}
