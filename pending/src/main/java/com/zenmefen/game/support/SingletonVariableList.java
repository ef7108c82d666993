/*
 * An ElementSource whose elements are always exactly the one ListVariable given at construction,
 * returned as an immutable single-item list.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Collections;

public class SingletonVariableList extends ElementSource {
    public final ListVariable variable;

    public SingletonVariableList(ListVariable variable) {
        this.variable = variable;
    }

    @Override
    public final Collection elements() {
        return Collections.singletonList(this.variable);
    }
}
