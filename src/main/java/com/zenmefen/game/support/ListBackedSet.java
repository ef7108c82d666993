/*
 * Passes its backing list unchanged to ListBase and adds no behaviour.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class ListBackedSet extends ListBase {
    public ListBackedSet(List backing) {
        super(backing);
    }
}
