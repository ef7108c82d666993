package com.zenmefen.game.support;

// Under the code's own name: a type a library copy holds or returns; the copies call none of its members.
public interface ValueKey {
}
