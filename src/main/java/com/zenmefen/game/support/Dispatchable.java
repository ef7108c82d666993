/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.zenmefen.game.support;

public interface Dispatchable {
}
