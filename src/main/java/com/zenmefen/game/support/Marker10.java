/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.zenmefen.game.support;

public interface Marker10 {
}
