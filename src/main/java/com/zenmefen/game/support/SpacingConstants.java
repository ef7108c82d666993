/*
 * Holds one shared SpacingConstantsCompanion instance in a static field.
 */
package com.zenmefen.game.support;

public abstract class SpacingConstants {

    public static final SpacingConstantsCompanion Companion = new SpacingConstantsCompanion();
}
