package com.zenmefen.game.support;

// Under the code's own name: a predicate over one value as the copied predicates test it.
public interface Predicate2 {
    boolean test(Object value);
}
