// Stand-in for the Kotlin three-argument function type under the code's own name rx1: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface rx1 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
