// Stand-in for the Kotlin three-argument function type under the code's own name RouteHandler: a real
// kotlin.jvm.functions function type, so the project's lambda classes are real Kotlin functions.
// It also carries the type's other names (BlockConsumer, rx1), so a lambda made under this name passes where those are expected.
package com.zenmefen.game.support;

public interface RouteHandler extends kotlin.jvm.functions.Function3, BlockConsumer, rx1 {
}
