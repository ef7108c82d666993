/*
 * Named item built only from its name string, with one static companion instance.
 */
package com.zenmefen.game.support;

public final class NamedValue extends NamedItem {
    public static final NamedValueCompanion Companion = new NamedValueCompanion();

    public NamedValue(String name) {
        super(name);
    }
}
