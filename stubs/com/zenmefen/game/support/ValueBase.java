package com.zenmefen.game.support;

// Under the code's own name: the base of the copies' boxed values; it declares nothing.
public abstract class ValueBase {
}
