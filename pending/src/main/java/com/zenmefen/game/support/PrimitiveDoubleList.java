/*
 * An abstract random-access, modifiable list of primitive doubles; subclasses implement appending
 * and capacity growth.
 */
package com.zenmefen.game.support;

import java.util.RandomAccess;

public abstract class PrimitiveDoubleList extends ListBase implements RandomAccess, ModifiableList {
    public abstract void addDouble(double value);

    public abstract void ensureCapacity(int capacity);
}
