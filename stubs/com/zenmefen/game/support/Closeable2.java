package com.zenmefen.game.support;

// Under the code's own name: an interface that a library copy implements or extends; it declares nothing the copies call.
public interface Closeable2 {
}
