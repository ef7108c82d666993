package com.zenmefen.game.support;

// Under the code's own name: a type a library copy holds in a field; the copy calls none of its members.
public interface NodeRef {
}
