/*
 * Holds one SelectionRenderer as Companion, created when this class is initialised.
 */
package com.zenmefen.game.support;

public abstract class CompanionHolder {
    public static final SelectionRenderer Companion = new SelectionRenderer();
}
