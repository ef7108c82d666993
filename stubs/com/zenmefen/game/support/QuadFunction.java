package com.zenmefen.game.support;

import kotlin.jvm.functions.Function4;

/** A function of the code's own name (a composable body, scope content...): the real Kotlin Function4. */
public interface QuadFunction extends Function4 {
}
