package com.zenmefen.game.support;

/**
 * Has no members, so instances carry no state.
 */
public final class EmptyHolder {
}
