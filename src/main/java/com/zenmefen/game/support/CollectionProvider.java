/*
 * Single-method interface for types that hand out their items as a raw Collection.
 */
package com.zenmefen.game.support;

import java.util.Collection;

public interface CollectionProvider {
    public abstract Collection getItems();
}
