package com.zenmefen.game.support;

public final class EmptyHolder {
}
