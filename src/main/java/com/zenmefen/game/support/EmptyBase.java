package com.zenmefen.game.support;

public abstract class EmptyBase {
    // no fields
}
