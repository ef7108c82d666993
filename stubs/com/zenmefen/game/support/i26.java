// Stand-in for kotlin.Unit under its short R8 name: i26.a is the real kotlin.Unit instance.
package com.zenmefen.game.support;

public final class i26 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private i26() {
    }
}
