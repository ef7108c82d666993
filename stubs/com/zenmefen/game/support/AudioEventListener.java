// Stand-in for the Kotlin one-argument function type under another of the code's names (the sound
// owner's listeners): it is UnaryFunction, the real kotlin.jvm.functions.Function1.
package com.zenmefen.game.support;

public interface AudioEventListener extends UnaryFunction {
}
