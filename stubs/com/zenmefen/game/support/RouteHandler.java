package com.zenmefen.game.support;

import kotlin.jvm.functions.Function3;

/** A function of the code's own name (a composable body, scope content...): the real Kotlin Function3. */
public interface RouteHandler extends Function3<Object, Object, Object, Object> {
}
