// Stand-in for the Kotlin two-argument function type under the code's own name: it is the real
// kotlin.jvm.functions.Function2, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
}
