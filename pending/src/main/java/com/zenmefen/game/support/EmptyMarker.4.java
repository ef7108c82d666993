package com.zenmefen.game.support;

/**
 * Type with no members.
 */
public final class EmptyMarker {
}
