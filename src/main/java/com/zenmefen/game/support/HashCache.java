/*
 * Exposes one public, untyped HashMap, created empty with each instance.
 */
package com.zenmefen.game.support;

import java.util.HashMap;

public final class HashCache {
    public final HashMap entries = new HashMap<>();
}
