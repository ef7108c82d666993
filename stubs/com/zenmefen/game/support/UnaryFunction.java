// Stand-in for the Kotlin one-argument function type under the code's own name: it is the real
// kotlin.jvm.functions.Function1, so the project's lambda classes are real Kotlin functions. It
// also carries the type's other names (OneArgFunction, Callback1), so a lambda made under
// this name passes where those are expected.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction extends Function1<Object, Object>, OneArgFunction, Callback1, ParamAction, CommandSender {
}
