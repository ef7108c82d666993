package com.zenmefen.game.support;

// Under the code's own name: an interface that a library copy extends or implements; it declares nothing the copies call.
public interface EffectBase {
}
