/*
 * Declares an empty interface with no methods, so any class can implement it as a tag.
 */
package com.zenmefen.game.support;

public interface Marker {
}
