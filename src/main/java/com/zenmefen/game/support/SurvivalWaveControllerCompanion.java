package com.zenmefen.game.support;

/** The survival horde controller's companion; it holds no per-match state. */
public final class SurvivalWaveControllerCompanion {
}
