package com.zenmefen.game.support;

/**
 * Has no fields or methods; instances differ only by identity.
 */
public final class EmptyMarker {
}
