/*
 * Click action that returns the union of a key source's map keys with an owner's keys when
 * invoked. Mode 0 uses the primary map and primary keys, and any other mode uses the secondary
 * pair. All three fields are fixed at construction and read together on each call.
 */
package com.zenmefen.game.support;

public final class KeySetUnionProvider implements ClickAction {
    public final KeyOwner owner;
    public final KeySource maps;
    public final int mode;

    public KeySetUnionProvider(KeySource keySource, KeyOwner keyOwner, int i) {
        this.mode = i;
        this.maps = keySource;
        this.owner = keyOwner;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        KeyOwner keyOwner = this.owner;
        KeySource keySource = this.maps;
        switch (i) {
            case 0:
                return SetFactory.union(keySource.primary.keySet(), (Iterable) keyOwner.primaryKeys());

            default:
                return SetFactory.union(keySource.secondary.keySet(), (Iterable) keyOwner.secondaryKeys());
        }
    }
}
