/*
 * Abstract indexed float sequence; setValueAt takes the value first and the index second.
 */
package com.zenmefen.game.support;

public abstract class ValueSeries {

    public abstract int size();

    public abstract float valueAt(int i);

    public abstract ValueSeries copy();

    public abstract void reset();

    public abstract void setValueAt(float f, int i);
}
