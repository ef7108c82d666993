/*
 * A coroutine context element, found under the static KEY, that exposes the composer's node list.
 * fold, get, minusKey and plus follow single-element context rules, with all but fold delegated to
 * ContextOps.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

import java.util.List;

public final class ContextElement2 implements NodeProvider, ElementValue {
    /**
     * Shared key, so every instance is looked up in a context under the same entry.
     */
    public static final EmptyMarker5 KEY = new EmptyMarker5(2);
    public final NodeComposer composer;

    public ContextElement2(NodeComposer composer) {
        this.composer = composer;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // A single element folds by applying the operation once to the initial value and itself.
        return operation.invoke(initial, this);
    }

    @Override
    public final ElementValue get(ElementKey key) {
        return ContextOps.getElement(this, key);
    }

    @Override
    public final ElementKey getKey() {
        return KEY;
    }

    @Override
    public final List getNodes(Integer node) {
        // The node argument is not read; every call returns the composer's current list.
        return composer.getNodeList();
    }

    @Override
    public final CoroutineContext minusKey(ElementKey key) {
        return ContextOps.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextOps.plus(this, context);
    }
}
