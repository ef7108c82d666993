/*
 * Declares a battle listener type that adds nothing to BaseListener.
 */
package com.zenmefen.game.support;

public interface BattleListener extends BaseListener {
}
