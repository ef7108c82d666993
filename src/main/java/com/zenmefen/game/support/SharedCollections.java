/*
 * Exposes two mutable global statics: an ArrayList with initial capacity 64, and a volatile list
 * that starts as EmptyValues.list.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

public abstract class SharedCollections {
    public static ArrayList pool = new ArrayList<>(64);
    public static volatile List emptyList = EmptyValues.list;
}
