// Stand-in for Kotlin's empty read-only list under the code's own name EmptyList3: an EmptyValues.
package com.zenmefen.game.support;

public final class EmptyList3 extends EmptyValues {
    public static final EmptyList3 INSTANCE = new EmptyList3();
    public static final EmptyList3 EMPTY = INSTANCE;
    public static final EmptyList3 k = INSTANCE;

    private EmptyList3() {
    }
}
