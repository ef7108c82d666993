// Stand-in for the Kotlin one-argument function type under the code's own name cx1: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface cx1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
