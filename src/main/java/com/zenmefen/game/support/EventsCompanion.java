package com.zenmefen.game.support;

/** The companion of EventsEngine; it holds nothing of its own. */
public final class EventsCompanion {
}
