package com.zenmefen.game.support;

// Under the code's own name: Kotlin's function marker, the real kotlin.Function.
public interface CallableMarker extends kotlin.Function {
}
