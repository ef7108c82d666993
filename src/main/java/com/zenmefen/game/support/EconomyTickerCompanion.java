package com.zenmefen.game.support;

/** The companion of EconomyTicker; it holds nothing of its own. */
public final class EconomyTickerCompanion {
}
