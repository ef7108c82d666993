/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.zenmefen.game.support;

public final class ReservedMarkerA {
}
