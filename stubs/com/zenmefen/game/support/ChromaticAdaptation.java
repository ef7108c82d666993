package com.zenmefen.game.support;

// Under the code's own name: a chromatic adaptation (its 3x3 matrix), the base of the copied Bradford matrix.
public abstract class ChromaticAdaptation {
    public ChromaticAdaptation(float[] matrix) {
    }
}
