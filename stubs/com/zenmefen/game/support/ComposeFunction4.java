// Stand-in for the Kotlin four-argument function type under the code's own name ComposeFunction4: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
package com.zenmefen.game.support;

public interface ComposeFunction4 extends kotlin.jvm.functions.Function4 {
}
