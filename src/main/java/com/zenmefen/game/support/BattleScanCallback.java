package com.zenmefen.game.support;

/**
 * The proximity notifier's discovery callback. Its handling of a found commander is not in the
 * source, and with no nearby service here no one is ever found, so it holds only its notifier.
 */
public final class BattleScanCallback {
    public final ProximityBattleNotifier notifier;
    public final int kind;

    public BattleScanCallback(ProximityBattleNotifier notifier, int kind) {
        this.notifier = notifier;
        this.kind = kind;
    }
}
