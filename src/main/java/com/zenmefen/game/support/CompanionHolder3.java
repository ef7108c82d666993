/*
 * Holds one static CompanionFactory, created when this class is first initialized.
 */
package com.zenmefen.game.support;

public abstract class CompanionHolder3 {
    public static final CompanionFactory Companion = new CompanionFactory();
}
