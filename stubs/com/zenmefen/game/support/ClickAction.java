package com.zenmefen.game.support;

import kotlin.jvm.functions.Function0;

/** A no-argument action (a click handler, a factory): the real Kotlin Function0 (also under its
 * other names NoArgFunction, Callback0). */
public interface ClickAction extends Function0<Object>, NoArgFunction, Callback0 {
}
