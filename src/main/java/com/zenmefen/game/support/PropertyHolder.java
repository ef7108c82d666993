/*
 * Final holder of a single PropertySource, fixed at construction.
 */
package com.zenmefen.game.support;

public final class PropertyHolder {
    public final PropertySource source;

    public PropertyHolder(PropertySource source) {
        this.source = source;
    }
}
