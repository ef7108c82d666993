// Stand-in for the Kotlin two-argument function type under the code's own name TwoArgFunction: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface TwoArgFunction extends kotlin.jvm.functions.Function2 {
}
