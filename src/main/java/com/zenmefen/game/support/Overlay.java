/*
 * A marker interface with no members, implemented by CollapsibleActionWrapper.
 */
package com.zenmefen.game.support;

public interface Overlay {
}
