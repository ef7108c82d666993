package com.zenmefen.game.support;

/** The companion of {@link ProximityBattleNotifier}; it holds nothing of its own. */
public final class NotifierCompanion {
}
