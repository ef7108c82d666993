/*
 * A class with no state, reached through its single shared instance.
 */
package com.zenmefen.game.support;

public final class EmptyHolder4 {
    public static final EmptyHolder4 INSTANCE = new EmptyHolder4();
}
