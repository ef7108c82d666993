package com.zenmefen.game.support;

/** The companion of NodeCaptureTracker; it holds nothing of its own. */
public final class CompanionObject {
}
