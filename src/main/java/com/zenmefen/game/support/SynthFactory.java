package com.zenmefen.game.support;

/** The companion of GameSettings; it holds nothing. */
public final class SynthFactory {
}
