// Stand-in for the Kotlin no-argument function type under the code's own name ClickAction: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
// It also carries the type's other names (NoArgFunction, Callback0, ax1), so a lambda made under this name passes where those are expected.
package com.zenmefen.game.support;

public interface ClickAction extends kotlin.jvm.functions.Function0, NoArgFunction, Callback0, ax1 {
}
