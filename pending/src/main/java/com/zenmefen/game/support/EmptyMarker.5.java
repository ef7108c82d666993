package com.zenmefen.game.support;

/**
 * Has no fields or methods, so any use rests only on its type or identity.
 */
public final class EmptyMarker {}
