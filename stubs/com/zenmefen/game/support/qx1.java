// Stand-in for the Kotlin two-argument function type under the code's own name qx1: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface qx1 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
