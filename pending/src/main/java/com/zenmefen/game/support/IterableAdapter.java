/*
 * Wraps one of three source kinds as an Iterable, building a fresh iterator from the stored source
 * on each iterator() call according to the kind code fixed at construction.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class IterableAdapter implements Iterable, Tagged2 {
    public final int kind;
    public final Object source;

    public IterableAdapter(final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        final int kind = this.kind;
        final Object source = this.source;
        // Kind 0 expects an Object array and kind 1 a ClickAction whose invoke() result is wrapped
        // in ModalIterator; any other kind expects an ItemSequence, and a mismatched source throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return EffectHelper.iteratorOf((Object[]) source);
            case 1:
                return new ModalIterator((Iterator) ((ClickAction) source).invoke());
            default:
                return ((ItemSequence) source).iterator();
        }
    }
}
