// Stand-in for the Kotlin one-argument function type under the code's own name ValueCallback: a
// real kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface ValueCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
