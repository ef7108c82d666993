/*
 * Interface that extends ListenerBase and adds no members.
 */
package com.zenmefen.game.support;

public interface StateListener extends ListenerBase {
}
