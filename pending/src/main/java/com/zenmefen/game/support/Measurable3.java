package com.zenmefen.game.support;

public interface Measurable3 {
    Constants4 Companion = Constants4.INSTANCE;
}
