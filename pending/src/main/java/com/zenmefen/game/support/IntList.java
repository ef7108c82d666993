/*
 * Abstract random-access list of primitive ints that declares int-typed add and get for
 * subclasses.
 */
package com.zenmefen.game.support;

import java.util.RandomAccess;

public abstract class IntList extends ProtoListBase implements RandomAccess, MutableProtoList {
    public abstract void addInt(int i);

    public abstract int getInt(int i);
}
