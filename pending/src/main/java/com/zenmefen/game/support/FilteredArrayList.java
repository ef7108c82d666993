/*
 * An ArrayList whose lookups and removal by object only search for TypeProjection arguments. Any
 * other argument, including null, gives false or -1 without searching the list.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class FilteredArrayList extends ArrayList implements ProjectionCollection {
    @Override
    public final boolean contains(Object obj) {
        return obj instanceof TypeProjection ? super.contains((TypeProjection) obj) : false;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof TypeProjection ? super.indexOf((TypeProjection) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof TypeProjection ? super.lastIndexOf((TypeProjection) obj) : -1;
    }

    @Override
    public final boolean remove(Object obj) {
        // Removing anything that is not a TypeProjection returns false and leaves the list
        // unchanged.
        return obj instanceof TypeProjection ? super.remove((TypeProjection) obj) : false;
    }

    public FilteredArrayList(int i) {
        super(i);
    }
}
