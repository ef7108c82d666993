package com.zenmefen.game.support;

// Under the code's own name: the store a copied state holder makes; the holder reads none of its members.
public final class StateStore {
}
