package com.zenmefen.game.support;

/** A function of the code's own name (a composable body, scope content...): the real Kotlin Function3 (rx1). */
public interface RouteHandler extends rx1 {
}
