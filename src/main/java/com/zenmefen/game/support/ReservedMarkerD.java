/*
 * Final subclass of MarkerBase that adds no members of its own.
 */
package com.zenmefen.game.support;

public final class ReservedMarkerD extends MarkerBase {
}
