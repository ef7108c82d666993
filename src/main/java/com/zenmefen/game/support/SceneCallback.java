package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

/** A two-argument callback of the scene code (for example the ground height at x, z). */
public interface SceneCallback extends Function2 {
}
