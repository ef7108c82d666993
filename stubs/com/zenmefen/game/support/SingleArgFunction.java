package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

/** A function of the code's own name (a composable body, scope content...): the real Kotlin Function1. */
public interface SingleArgFunction extends Function1 {
}
