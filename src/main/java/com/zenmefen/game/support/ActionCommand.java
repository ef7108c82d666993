package com.zenmefen.game.support;

/** A command that names an action of the match (commander_command …) with its parameters. */
public final class ActionCommand extends Command {
    public ActionCommand(java.util.Map<String, Object> message) {
        super(message);
    }
}
