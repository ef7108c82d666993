package com.zenmefen.game.support;

// Under the code's own name: the static slot where a copied scratch pool keeps its shared float buffer (made on first use).
public final class ScratchHolder {
    public static float[] scratch;

    private ScratchHolder() {
    }
}
