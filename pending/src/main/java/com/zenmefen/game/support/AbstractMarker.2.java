package com.zenmefen.game.support;

/**
 * Declares no members. Subclasses share only this type.
 */
public abstract class AbstractMarker {
}
