/*
 * Single-method test that decides whether a menu item entry matches.
 */
package com.zenmefen.game.support;

public interface ItemFilter {
	boolean matches(MenuItemEntry item);
}
