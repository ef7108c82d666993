// Stand-in for the Kotlin two-argument function type under another of the code's names: it is
// BinaryFunction, the real kotlin.jvm.functions.Function2.
package com.zenmefen.game.support;

public interface BinaryCallback extends BinaryFunction {
}
