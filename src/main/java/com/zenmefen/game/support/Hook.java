/*
 * Marker interface that declares no members.
 */
package com.zenmefen.game.support;

public interface Hook {
}
