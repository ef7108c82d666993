// Kotlin's empty list under its short R8 name: jg1.k is EmptyList3's instance.
package com.zenmefen.game.support;

public final class jg1 {
    private jg1() {
    }

    public static final EmptyList3 k = EmptyList3.INSTANCE;
}
