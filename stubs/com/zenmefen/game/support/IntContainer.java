package com.zenmefen.game.support;

// Under the code's own name: a copied int holder that the empty-array constants make once; it keeps nothing.
public final class IntContainer {
    public IntContainer(int value) {
    }
}
