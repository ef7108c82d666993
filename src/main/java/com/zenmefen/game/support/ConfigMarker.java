/*
 * Marker interface that adds no members to Tagged2.
 */
package com.zenmefen.game.support;

public interface ConfigMarker extends Tagged2 {
}
