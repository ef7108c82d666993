/*
 * Interface whose only member is the shared ContextDefaultsCompanion instance, exposed as
 * Companion.
 */
package com.zenmefen.game.support;

public interface ContextDefaults {
    public static final ContextDefaultsCompanion Companion = ContextDefaultsCompanion.INSTANCE;
}
