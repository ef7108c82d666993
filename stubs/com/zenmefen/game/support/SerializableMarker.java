package com.zenmefen.game.support;

// Under the code's own name: a marker interface that copied coroutine helpers implement; it declares nothing.
public interface SerializableMarker {
}
