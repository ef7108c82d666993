package com.zenmefen.game.support;

/**
 * Declares no members, so instances carry no state.
 */
public final class EmptyMarker {
}
