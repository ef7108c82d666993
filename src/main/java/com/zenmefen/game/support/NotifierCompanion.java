package com.zenmefen.game.support;

/** The companion of {@link ProximityBattleNotifier}: the notifier that the running service started. */
public final class NotifierCompanion {
    public volatile ProximityBattleNotifier active;
}
