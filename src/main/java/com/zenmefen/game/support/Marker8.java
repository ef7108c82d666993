/*
 * Interface with no members; implementing it adds nothing but the type itself.
 */
package com.zenmefen.game.support;

public interface Marker8 {
}
