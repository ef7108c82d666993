// Stand-in for the Kotlin three-argument function type under the code's own name: it is the real
// kotlin.jvm.functions.Function3.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function3;

public interface ComposableLambda3 extends Function3<Object, Object, Object, Object> {
}
