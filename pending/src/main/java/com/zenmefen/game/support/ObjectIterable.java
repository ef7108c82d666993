/*
 * Adapts one source object to an Iterator, with kind choosing how the source is read. The options
 * are an array, an Iterable, an existing Iterator, a Function2, the characters of a CharSequence,
 * an indexed walk from 0, or a wrapper around this object.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;

public final class ObjectIterable implements IterableSource {
    public final Object source;
    public final int kind;

    public ObjectIterable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Object obj = this.source;
        // The source must match its kind or the cast throws ClassCastException; kind 4 returns the
        // same Iterator on every call, so it can be walked only once.
        switch (i) {
            case 0:
                Object[] array = (Object[]) obj;
                return new ArrayIterator(array);
            case 1:
                return ((Iterable) obj).iterator();
            case 2:
                return new WrappingIterator(this);
            case 3:
                return SliderDefaults2.iteratorOf((Function2) obj);
            case 4:
                return (Iterator) obj;
            case 5:
                return new IndexedIterator(obj, 0);
            case 6:
                return new CharSequenceIterator((CharSequence) obj);
            default:
                return new DefaultIterator(this);
        }
    }
}
