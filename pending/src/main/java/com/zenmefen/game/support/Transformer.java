package com.zenmefen.game.support;

public interface Transformer {
    Object apply(ImmutableHashMap input);
}
