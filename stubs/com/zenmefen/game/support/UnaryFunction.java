// Stand-in for the Kotlin one-argument function type under the code's own name: it is the real
// kotlin.jvm.functions.Function1, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction extends Function1 {
}
