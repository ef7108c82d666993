/*
 * Collects path segment objects, in call order, into one public list that callers read directly.
 * Each drawing method appends one segment, while spread appends many at once.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class PathBuilder2 {
    public final ArrayList commands;

    public PathBuilder2() {
        // The 32 only sets the initial capacity; the list still grows past it.
        this(32);
    }

    public void add(Object command) {
        this.commands.add(command);
    }

    /** Appends every element of an array, collection, iterable or iterator; null is ignored. */
    public void spread(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                // Grows the backing array once, not repeatedly during the bulk add.
                this.commands.ensureCapacity(this.commands.size() + objArr.length);
                Collections.addAll(this.commands, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            this.commands.addAll((Collection) obj);
            return;
        }
        // Collection is tested first because every Collection is also an Iterable, so it takes the
        // faster addAll path.
        if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                this.commands.add(it.next());
            }
            return;
        }
        // Other types, such as a Map or a String, are rejected with an exception.
        if (!(obj instanceof Iterator)) {
            throw new UnsupportedOperationException("Don't know how to spread " + ((Object) obj.getClass()));
        }
        // This drains the iterator, so the caller cannot reuse it afterwards.
        Iterator it2 = (Iterator) obj;
        while (it2.hasNext()) {
            this.commands.add(it2.next());
        }
    }

    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new CubicSegment(f, f2, f3, f4, f5, f6));
    }

    public final void lineTo(float f, float f2) {
        this.commands.add(new LineSegment(f, f2));
    }

    public final void moveTo(float f, float f2) {
        this.commands.add(new MoveSegment(f, f2));
    }

    public final void quadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new QuadSegment(f, f2, f3, f4));
    }

    public PathBuilder2(int i) {
        this.commands = new ArrayList(i);
    }
}
