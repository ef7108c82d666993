/*
 * An abstract BaseState2 subtype that declares no members of its own.
 */
package com.zenmefen.game.support;

public abstract class BaseAction extends BaseState2 {
}
