package com.zenmefen.game.support;

/** Companion of BattleSceneRenderer; it holds nothing. */
public final class RendererCompanion {
}
