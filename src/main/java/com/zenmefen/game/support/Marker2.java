/*
 * Empty interface with no members.
 */
package com.zenmefen.game.support;

public interface Marker2 {
}
