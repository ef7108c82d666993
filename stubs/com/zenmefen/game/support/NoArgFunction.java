// Stand-in for the Kotlin no-argument function type under the code's own name NoArgFunction: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface NoArgFunction extends kotlin.jvm.functions.Function0<Object> {
}
