package com.zenmefen.game.support;

/** The companion of SalvageTracker; it holds nothing of its own. */
public final class SalvageTrackerCompanion {
}
