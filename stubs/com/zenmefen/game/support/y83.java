// Stand-in for Kotlin's map-with-default interface (kotlin.collections.MapWithDefault) under its
// short R8 name: a map that answers a missing key with its own default.
package com.zenmefen.game.support;

public interface y83 {
    Object c();
}
