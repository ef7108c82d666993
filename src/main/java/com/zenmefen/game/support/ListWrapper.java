/*
 * A final ListBase subclass that passes the given list to ListBase.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class ListWrapper extends ListBase {
    public ListWrapper(final List list) {
        super(list);
    }
}
