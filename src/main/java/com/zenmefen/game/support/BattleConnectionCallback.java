package com.zenmefen.game.support;

/**
 * The proximity notifier's connection callback. Its handling of a nearby commander's connection
 * is not in the source, and with no nearby service here no connection is ever offered, so it
 * holds only its notifier.
 */
public final class BattleConnectionCallback {
    public final ProximityBattleNotifier notifier;

    public BattleConnectionCallback(ProximityBattleNotifier notifier) {
        this.notifier = notifier;
    }
}
