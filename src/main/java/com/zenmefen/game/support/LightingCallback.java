package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

/** A one-argument callback of the scene code (an effect to show, a material to release). */
public interface LightingCallback extends Function1 {
}
