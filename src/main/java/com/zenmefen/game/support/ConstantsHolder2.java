/*
 * Abstract base that exposes one shared static ConstantsCompanion as Companion.
 */
package com.zenmefen.game.support;

public abstract class ConstantsHolder2 {
    public static final ConstantsCompanion Companion = new ConstantsCompanion();

    public ConstantsHolder2() {
    }
}
