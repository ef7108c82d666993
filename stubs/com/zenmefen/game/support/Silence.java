package com.zenmefen.game.support;

// Under the code's own name: a copied audio constant's value (its kind).
public final class Silence {
    public Silence(int kind) {
    }
}
