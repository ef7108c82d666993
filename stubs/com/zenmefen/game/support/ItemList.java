package com.zenmefen.game.support;

import java.util.List;

// Under the code's own name: a list of items as the copied list converter reads it.
public final class ItemList {
    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
