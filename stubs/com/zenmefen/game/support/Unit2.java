// Stand-in for kotlin.Unit under the code's own name: its constants are the real kotlin.Unit
// instance, so values handed to Kotlin and library code are the real Unit.
package com.zenmefen.game.support;

public final class Unit2 {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit UNIT = kotlin.Unit.INSTANCE;

    private Unit2() {
    }
}
