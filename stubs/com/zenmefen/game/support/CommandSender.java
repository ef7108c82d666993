// The app's name for a one-argument callback: the real kotlin.jvm.functions.Function1, so the
// project's lambda classes are real Kotlin functions (also under its other name OneArgFunction).
package com.zenmefen.game.support;

public interface CommandSender extends kotlin.jvm.functions.Function1<Object, Object>, ParamAction, OneArgFunction {
}
