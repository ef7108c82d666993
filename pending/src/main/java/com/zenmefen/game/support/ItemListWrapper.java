/*
 * Holds a parent Expression together with its own copy of an item list, which it exposes as its
 * collection.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;

public final class ItemListWrapper extends CollectionHolder {
    public final Expression parent;
    public final ArrayList items;

    public ItemListWrapper(Expression parent, ArrayList list) {
        this.parent = parent;
        // Copying here means later edits to the caller's list do not show through getCollection.
        this.items = new ArrayList(list);
    }

    @Override
    public Collection getCollection() {
        return this.items;
    }
}
