package com.zenmefen.game.support;

import kotlin.jvm.functions.Function0;

/** A click handler of the code's own name: the real Kotlin Function0 (where the name stands for a shape, its declarations point at Shape). */
public interface ClickCallback extends Function0 {
}
