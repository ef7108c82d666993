/*
 * Holds an owner, a source and an annotation map, and computes its type lazily through fc3.A with
 * PUBLICATION mode and a y2 callback given this object.
 */
package com.zenmefen.game.support;

import java.util.Map;

public final class TypeDescriptor implements ui {
    public final yp2 owner;
    public final vu1 source;
    public final Map annotations;
    public final ks2 typeLazy;

    public TypeDescriptor(yp2 owner, vu1 source, Map annotations) {
        // Owner and source are rejected with NullPointerException when null; annotations is not
        // checked.
        owner.getClass();
        source.getClass();

        this.owner = owner;
        this.source = source;
        this.annotations = annotations;

        this.typeLazy = fc3.A(vw2.PUBLICATION, new y2(this, 4));
    }

    @Override
    public final xa5 c() {
        return xa5.d;
    }

    @Override
    public final vu1 d() {
        return source;
    }

    @Override
    public final Map e() {
        return annotations;
    }

    @Override
    public final jq2 getType() {
        Object obj = typeLazy.getValue();
        // A null lazy value makes getType throw NullPointerException instead of returning null.
        obj.getClass();
        return (jq2) obj;
    }
}
