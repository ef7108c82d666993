/*
 * Base class giving subclasses an immutable name set once in the constructor.
 */
package com.zenmefen.game.support;

public abstract class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
