/*
 * Factory that creates a Product from a capacity, load factor, metadata map and two UnaryFunction
 * callbacks.
 */
package com.zenmefen.game.support;

import java.util.Map;

public interface Factory extends BaseFactory {
    Product create(int capacity, int loadFactor, Map metadata, UnaryFunction entryFilter, UnaryFunction removalHandler);

    // Same as create, without an entry filter.
    default Product createDefault(int capacity, int loadFactor, Map metadata, UnaryFunction removalHandler) {
        // Passes null as the entry filter and forwards every other argument unchanged.
        return this.create(capacity, loadFactor, metadata, null, removalHandler);
    }
}
