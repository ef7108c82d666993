package com.zenmefen.game.support;

/** The companion of ChampionSetupViewModel; it holds nothing of its own. */
public final class ChampionSetupCompanion {
}
