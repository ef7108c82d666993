/*
 * Empty marker interface with no methods for types to implement.
 */
package com.zenmefen.game.support;

public interface TagMarker {}
