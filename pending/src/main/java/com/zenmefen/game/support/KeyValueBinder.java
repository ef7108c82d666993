package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public final class KeyValueBinder extends qp1 {
    public static final KeyValueBinder DEFAULT = new KeyValueBinder(0, 2, 1);

    @Override
    public final void c(l02 node, mn sink, x85 path, po4 location, cy3 diagnostics) {
        // The value at index 1 must be a Function2, or the cast throws ClassCastException.
        sink.j(node.f(0), (Function2<Object, Object, Object>) node.f(1));
    }

    public KeyValueBinder(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
