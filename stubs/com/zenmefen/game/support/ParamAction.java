// Another name of the Kotlin one-argument function type (the real kotlin.jvm.functions.Function1),
// under which the forge screen holds its view factory, view updater and selection handlers;
// UnaryFunction and CommandSender carry it.
package com.zenmefen.game.support;

public interface ParamAction extends kotlin.jvm.functions.Function1<Object, Object> {
}
