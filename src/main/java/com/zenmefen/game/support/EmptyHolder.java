package com.zenmefen.game.support;

/**
 * Declares no fields or methods, so instances carry no state.
 * It has no fields or methods, so it carries no state at all.
 * Has no members, so instances carry no state.
 */
public final class EmptyHolder
{
}
