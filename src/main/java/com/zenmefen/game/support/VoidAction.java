/*
 * Interface that adds no members to ClickAction and serves only as a named subtype of it.
 */
package com.zenmefen.game.support;

public interface VoidAction extends ClickAction {
}
