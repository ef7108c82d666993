/*
 * Abstract class with no members, so only its subclasses can be instantiated.
 */
package com.zenmefen.game.support;

public abstract class BaseState {
}
