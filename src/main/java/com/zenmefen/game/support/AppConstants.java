package com.zenmefen.game.support;

/** App-wide constants the UI code reads; FLAGS carries no option bits in this build. */
public final class AppConstants {
    public static final int FLAGS = 0;

    private AppConstants() {
    }
}
