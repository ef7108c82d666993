package com.zenmefen.game.support;

/**
 * Declares no members, so instances carry no state.
 * Has no fields or methods; instances differ only by identity.
 * Type with no members.
 * Has no fields or methods, so any use rests only on its type or identity.
 */
public final class EmptyMarker {
}
