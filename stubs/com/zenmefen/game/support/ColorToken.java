package com.zenmefen.game.support;

// Under the code's own name: a colour token of the copied shared colours (its kind).
public final class ColorToken {
    public ColorToken(int kind) {
    }
}
