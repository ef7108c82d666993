package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

/** A function of the code's own name (a composable body, scope content...): the real Kotlin Function2. */
public interface TwoArgFunction extends Function2 {
}
